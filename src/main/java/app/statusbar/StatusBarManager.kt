/*
 * Holds per-owner status and navigation bar state in one shared instance reached through Holder.
 * That state is a lazily chosen ROM predicate plus maps of configs and of prepared, observed and
 * applied flags, keyed by owner hash code. Callers such as the applyStatusBar functions read a
 * config, change it and put it back, because the get methods return either the stored object or an
 * unstored default. The context field must be assigned before getContext or anything that uses it.
 */
package app.statusbar

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import barx.check.BarPredicate
import app.statusbar.check.DefaultPredicate
import app.statusbar.check.EmuiPredicate
import app.statusbar.check.MiuiPredicate
import app.statusbar.check.VivoPredicate
import barx.model.StatusBarConfig
import app.statusbar.extension.getSystemProperty
import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import java.lang.reflect.Field

/**
 * The private constructor leaves Holder.instance as the only instance, created when Holder is
 * first accessed.
 */
class StatusBarManager private constructor() {
    /**
     * Nothing here assigns context, and reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var context: Context

    /**
     * Computed once on first use. The first non-empty property wins, checked in the order MIUI,
     * EMUI, vivo, with the default predicate as fallback.
     */
    internal val romHelper: BarPredicate by lazy {
        when {
            !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name")) -> MiuiPredicate() //小米
            !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui")) -> EmuiPredicate() //华为
            !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version")) -> VivoPredicate() //vivo
            else -> DefaultPredicate()
        }
    }

    // Reflective access to the Fragment's private view field
    internal val fragmentViewField: Field by lazy {
        // getDeclaredField throws NoSuchFieldException on first access if Fragment has no field
        // named mView.
        Fragment::class.java.getDeclaredField("mView").apply { isAccessible = true }
    }
    /**
     * Lazy delegation creates each ArrayMap on first access, so a map that is never used is never
     * allocated.
     */
    internal val navigationBarAppliedMap: MutableMap<String, Boolean> by lazy { ArrayMap<String, Boolean>() }
    internal val statusBarAppliedMap: MutableMap<String, Boolean> by lazy { ArrayMap<String, Boolean>() }
    internal val observedMap: MutableMap<String, Boolean> by lazy { ArrayMap<String, Boolean>() }
    internal val preparedMap: MutableMap<String, Boolean> by lazy { ArrayMap<String, Boolean>() }
    internal val statusBarConfigMap: MutableMap<String, StatusBarConfig> by lazy { ArrayMap<String, StatusBarConfig>() }
    internal val navigationBarConfigMap: MutableMap<String, StatusBarConfig> by lazy { ArrayMap<String, StatusBarConfig>() }

    internal object Holder {
        val instance = StatusBarManager()
    }

    /**
     * These getters return the live maps rather than copies, so callers can write to them
     * directly.
     */
    fun getContext() = context
    fun getRomHelper() = romHelper
    fun getObservedMap() = observedMap
    fun getPreparedMap() = preparedMap
    fun getStatusBarConfigMap() = statusBarConfigMap
    fun getNavigationBarConfigMap() = navigationBarConfigMap
    fun getStatusBarAppliedMap() = statusBarAppliedMap
    fun getNavigationBarAppliedMap() = navigationBarAppliedMap

    /**
     * Every per-owner map is keyed by hashCode as a string, so owners with equal hash codes share
     * an entry. This reads preparedMap, which markPrepared writes.
     */
    fun isPrepared(owner: LifecycleOwner) = getPreparedMap()[owner.hashCode().toString()] ?: false
    /**
     * Only ever sets true, and nothing here removes the entry, so an owner stays prepared for as
     * long as the map holds it.
     */
    fun markPrepared(owner: LifecycleOwner) {
        getPreparedMap()[owner.hashCode().toString()] = true
    }

    /**
     * A missing owner gets a fresh default: colors reset, enabled, not light. It is not stored
     * until putNavigationBarConfig.
     */
    fun getNavigationBarConfig(owner: LifecycleOwner): StatusBarConfig {
        return getNavigationBarConfigMap()[owner.hashCode().toString()] ?: StatusBarConfig().apply {
            statusBarColor.reset()
            navigationBarColor.reset()
            enabled = true
            lightMode = false
        }
    }

    fun putNavigationBarConfig(owner: LifecycleOwner, config: StatusBarConfig) {
        getNavigationBarConfigMap()[owner.hashCode().toString()] = config
    }

    /**
     * Reads statusBarAppliedMap, which markStatusBarApplied writes.
     */
    fun isStatusBarApplied(owner: LifecycleOwner) = getStatusBarAppliedMap()[owner.hashCode().toString()] ?: false
    fun markStatusBarApplied(owner: LifecycleOwner) {
        getStatusBarAppliedMap()[owner.hashCode().toString()] = true
    }

    /**
     * Same defaults as getNavigationBarConfig, but backed by the separate statusBarConfigMap.
     */
    fun getStatusBarConfig(owner: LifecycleOwner): StatusBarConfig {
        return getStatusBarConfigMap()[owner.hashCode().toString()] ?: StatusBarConfig().apply {
            statusBarColor.reset()
            navigationBarColor.reset()
            enabled = true
            lightMode = false
        }
    }

    fun putStatusBarConfig(owner: LifecycleOwner, config: StatusBarConfig) {
        getStatusBarConfigMap()[owner.hashCode().toString()] = config
    }

    /**
     * Reads navigationBarAppliedMap, which markNavigationBarApplied writes.
     */
    fun isNavigationBarApplied(owner: LifecycleOwner) = getNavigationBarAppliedMap()[owner.hashCode().toString()] ?: false
    fun markNavigationBarApplied(owner: LifecycleOwner) {
        getNavigationBarAppliedMap()[owner.hashCode().toString()] = true
    }

    /**
     * Records the window's current status bar colour in the activity's stored status bar config,
     * leaving the other stored fields unchanged.
     */
    fun applyOriginStatusBarColor(activity: FragmentActivity) {
        val originConfig = this@StatusBarManager.getStatusBarConfig(activity)
        // From Lollipop on, the window's colour is read, or 0 if the window is null; earlier
        // versions record black.
        originConfig.statusBarColor.setColor(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            activity.window?.statusBarColor ?: 0
        } else {
            android.graphics.Color.BLACK
        })
        // The put is needed because getStatusBarConfig may have returned an unstored default.
        this@StatusBarManager.putStatusBarConfig(activity, originConfig)
    }
}
