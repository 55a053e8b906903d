/*
 * Top-level entry points that apply a StatusBarConfig to a fragment or activity through the shared
 * StatusBarManager. Each one lets an optional block edit the config, prepares the hosting
 * activity, sets the system UI light flags, stores the config and registers bar observers. The
 * fragment calls pass true to addBarObserver only when the status bar alone is handled. Bar
 * heights are read through the manager's context, which must already be set.
 */
package app.statusbar

import androidx.fragment.app.Fragment
import app.statusbar.extension.getStatusBarManager
import app.statusbar.extension.initFragmentConfigs
import app.statusbar.extension.prepareFragment
import app.statusbar.extension.prepareStatusBar
import app.statusbar.extension.prepareStatusBarOnly
import app.statusbar.extension.applyNavigationBarColor
import app.statusbar.extension.addBarObserver
import app.statusbar.extension.storeConfig
import barx.model.StatusBarConfig
import androidx.fragment.app.FragmentActivity
import app.statusbar.extension.getBarHeight
import app.statusbar.extension.setStatusBarSystemUiFlagWithLight
import app.statusbar.extension.setSystemUiFlagWithLight

fun getStatusBarHeight(): Int {
    val manager = StatusBarManager.Holder.instance
    return getBarHeight(manager.getContext(), "status_bar_height")
}

fun getNavigationBarHeight(): Int {
    val manager = StatusBarManager.Holder.instance
    // Returns 0 without reading the dimension when the ROM predicate does not match the context.
    return if (manager.getRomHelper().matches(manager.getContext())) {
        getBarHeight(manager.getContext(), "navigation_bar_height")
    } else 0
}

@android.annotation.SuppressLint("NewApi")
fun Fragment.applyStatusBar(config: StatusBarConfig, block: ((StatusBarConfig) -> Unit)?) {
    // block edits config in place before anything reads it, so its changes reach storeConfig.
    block?.invoke(config)
    requireActivity().prepareStatusBar()
    this.prepareFragment()
    // The light mode held in navigationBarConfigMap, false by default, is passed alongside the new
    // one.
    val navigationConfig = StatusBarManager.Holder.instance.getNavigationBarConfig(this)
    requireActivity().setSystemUiFlagWithLight(config.lightMode, navigationConfig.lightMode)
    this.storeConfig(config)
    requireActivity().applyNavigationBarColor()
    // Observers are added to both the fragment and its activity.
    this.addBarObserver(false)
    requireActivity().addBarObserver(false)
}

@android.annotation.SuppressLint("NewApi")
fun Fragment.applyStatusBarOnly(config: StatusBarConfig, block: ((StatusBarConfig) -> Unit)?) {
    block?.invoke(config)
    requireActivity().prepareStatusBarOnly()
    // Runs once per fragment, because markPrepared sets the flag this check reads.
    if (!getStatusBarManager().isPrepared(this)) {
        this.initFragmentConfigs()
        // originalConfig is the activity's stored status bar config, or a default whose lightMode
        // is false.
        val originalConfig = getStatusBarManager().getStatusBarConfig(requireActivity())
        // The fragment inherits the activity's light mode from statusBarConfigMap.
        getStatusBarManager().getStatusBarConfig(this).let {
            it.lightMode = originalConfig.lightMode
            getStatusBarManager().putStatusBarConfig(this, it)
        }
        getStatusBarManager().markPrepared(this)
    }
    // Only the status bar light flag is set here, and no navigation bar colour is applied, unlike
    // in applyStatusBar.
    requireActivity().setStatusBarSystemUiFlagWithLight(config.lightMode)
    this.storeConfig(config)
    this.addBarObserver(true)
    requireActivity().addBarObserver(true)
}

/**
 * The activity form of applyStatusBar: light mode, bar colour and fit-window flag from config.
 */
fun FragmentActivity.applyStatusBar(config: StatusBarConfig) {
    prepareStatusBar()
    val navigationConfig = StatusBarManager.Holder.instance.getNavigationBarConfig(this)
    setSystemUiFlagWithLight(config.lightMode, navigationConfig.lightMode)
    storeConfig(config)
    applyNavigationBarColor()
    addBarObserver(false)
}
