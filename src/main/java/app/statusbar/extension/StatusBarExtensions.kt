package app.statusbar.extension

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.statusbar.StatusBarManager
import barx.model.ColorState
import barx.model.StatusBarConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/** The colour value ColorState uses for "no colour set". */
private const val UNSET_COLOR = -16777217

fun getStatusBarManager(): StatusBarManager = StatusBarManager.Holder.instance

/**
 * A system property ("getprop" of the device), or null when it cannot be read.
 */
fun getSystemProperty(key: String): String? = try {
    val process = Runtime.getRuntime().exec("getprop $key")
    BufferedReader(InputStreamReader(process.inputStream)).use { it.readLine() }
} catch (e: IOException) {
    null
}

/**
 * Height in pixels of a system bar, by the framework's dimension name ("status_bar_height",
 * "navigation_bar_height"); 0 when the framework has none.
 */
fun getBarHeight(context: Context, name: String): Int {
    val id = context.resources.getIdentifier(name, "dimen", "android")
    return if (id == 0) 0 else context.resources.getDimensionPixelSize(id)
}

/**
 * Dark status-bar icons when statusBarLight (API 23+), dark navigation-bar icons when
 * navigationBarLight (API 26+); light icons otherwise.
 */
fun FragmentActivity.setSystemUiFlagWithLight(statusBarLight: Boolean, navigationBarLight: Boolean) {
    setStatusBarSystemUiFlagWithLight(statusBarLight)
    if (Build.VERSION.SDK_INT >= 26) {
        window.decorView.setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, navigationBarLight)
    }
}

fun FragmentActivity.setStatusBarSystemUiFlagWithLight(light: Boolean) {
    if (Build.VERSION.SDK_INT >= 23) {
        window.decorView.setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)
    }
}

private fun View.setSystemUiFlag(flags: Int, on: Boolean) {
    systemUiVisibility = if (on) systemUiVisibility or flags else systemUiVisibility and flags.inv()
}

/**
 * Runs once per activity: remembers the window's own status-bar colour and lets the window draw
 * the bar backgrounds that the configs set.
 */
fun FragmentActivity.prepareStatusBarOnly() {
    val manager = getStatusBarManager()
    if (manager.isPrepared(this)) return
    manager.applyOriginStatusBarColor(this)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    manager.markPrepared(this)
}

/**
 * As prepareStatusBarOnly, and also remembers the window's navigation-bar colour.
 */
fun FragmentActivity.prepareStatusBar() {
    val manager = getStatusBarManager()
    if (manager.isPrepared(this)) return
    manager.putNavigationBarConfig(this, manager.getNavigationBarConfig(this).also {
        it.navigationBarColor.setColor(window.navigationBarColor)
    })
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    prepareStatusBarOnly()
}

/**
 * Gives the fragment its own status and navigation configs (defaults until set).
 */
fun Fragment.initFragmentConfigs() {
    val manager = getStatusBarManager()
    manager.putStatusBarConfig(this, manager.getStatusBarConfig(this))
    manager.putNavigationBarConfig(this, manager.getNavigationBarConfig(this))
}

/**
 * Runs once per fragment: its configs start with the light modes of its activity.
 */
fun Fragment.prepareFragment() {
    val manager = getStatusBarManager()
    if (manager.isPrepared(this)) return
    initFragmentConfigs()
    val activity = requireActivity()
    manager.putStatusBarConfig(this, manager.getStatusBarConfig(this).also {
        it.lightMode = manager.getStatusBarConfig(activity).lightMode
    })
    manager.putNavigationBarConfig(this, manager.getNavigationBarConfig(this).also {
        it.lightMode = manager.getNavigationBarConfig(activity).lightMode
    })
    manager.markPrepared(this)
}

/**
 * Colours the activity's status bar from config and keeps the content below the bar when
 * config.enabled (fit window), else lets it draw behind the bar; the config is kept for the
 * activity.
 */
fun FragmentActivity.storeConfig(config: StatusBarConfig) {
    updateWindowStatusBar(config)
    getStatusBarManager().putStatusBarConfig(this, config)
    getStatusBarManager().markStatusBarApplied(this)
}

/**
 * Keeps config for the fragment and, while the fragment shows, applies it to its activity's bar.
 */
fun Fragment.storeConfig(config: StatusBarConfig) {
    if (!isHidden) requireActivity().updateWindowStatusBar(config)
    getStatusBarManager().putStatusBarConfig(this, config)
    getStatusBarManager().markStatusBarApplied(this)
}

/**
 * The first time only, colours the navigation bar from the activity's navigation config.
 */
fun FragmentActivity.applyNavigationBarColor() {
    val manager = getStatusBarManager()
    if (manager.isNavigationBarApplied(this)) return
    val config = manager.getNavigationBarConfig(this)
    config.navigationBarColor.resolveColor(this)?.let { window.navigationBarColor = it }
    manager.putNavigationBarConfig(this, config)
    manager.markNavigationBarApplied(this)
}

/**
 * Watches the owner's lifecycle once: a fragment's bar config is applied again when it resumes
 * (light mode only when statusBarOnly is set), and every entry of the owner is dropped when it is
 * destroyed.
 */
fun LifecycleOwner.addBarObserver(statusBarOnly: Boolean) {
    val manager = getStatusBarManager()
    val key = hashCode().toString()
    if (manager.getObservedMap()[key] == true) return
    manager.getObservedMap()[key] = true
    lifecycle.addObserver(GenericLifecycleObserver { owner, event ->
        if (event == Lifecycle.Event.ON_RESUME && owner is Fragment && !owner.isHidden) {
            val config = manager.getStatusBarConfig(owner)
            val activity = owner.requireActivity()
            if (statusBarOnly) {
                activity.setStatusBarSystemUiFlagWithLight(config.lightMode)
            } else {
                activity.setSystemUiFlagWithLight(config.lightMode, manager.getNavigationBarConfig(owner).lightMode)
            }
            activity.updateWindowStatusBar(config)
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            listOf(manager.getObservedMap(), manager.getPreparedMap(), manager.getStatusBarAppliedMap(),
                manager.getNavigationBarAppliedMap(), manager.getStatusBarConfigMap(), manager.getNavigationBarConfigMap())
                .forEach { it.remove(key) }
        }
    })
}

private fun FragmentActivity.updateWindowStatusBar(config: StatusBarConfig) {
    val color = config.statusBarColor.resolveColor(this) ?: if (config.enabled) null else Color.TRANSPARENT
    color?.let { window.statusBarColor = it }
    window.decorView.setSystemUiFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE, !config.enabled)
}

/**
 * The colour a ColorState stands for: its colour resource (kept in tint) or its colour; null when
 * neither is set.
 */
private fun ColorState.resolveColor(context: Context): Int? = when {
    tint != -1 -> ContextCompat.getColor(context, tint)
    color != UNSET_COLOR -> color
    else -> null
}
