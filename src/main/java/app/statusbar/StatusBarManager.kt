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
 * Reached through Holder.instance. context must be assigned before getContext or the bar-height
 * helpers are used, or the lateinit access throws.
 */
class StatusBarManager private constructor() {
    internal lateinit var context: Context

    /**
     * Chosen once, on first use, from system properties checked in order: MIUI, EMUI, vivo. The
     * first non-empty property wins.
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
    internal val navigationFlags: Field by lazy {
        // Reflective lookup by name, so it fails if Fragment no longer declares mView.
        Fragment::class.java.getDeclaredField("mView").apply { isAccessible = true }
    }
    internal val fragmentFlags: MutableMap<String, Boolean> by lazy { ArrayMap<String, Boolean>() }
    internal val flagMap: MutableMap<String, Boolean> by lazy { ArrayMap<String, Boolean>() }
    internal val ownerFlagMap: MutableMap<String, Boolean> by lazy { ArrayMap<String, Boolean>() }
    internal val statusFlagMap: MutableMap<String, Boolean> by lazy { ArrayMap<String, Boolean>() }
    internal val ownerConfigMap: MutableMap<String, StatusBarConfig> by lazy { ArrayMap<String, StatusBarConfig>() }
    internal val configMap: MutableMap<String, StatusBarConfig> by lazy { ArrayMap<String, StatusBarConfig>() }

    internal object Holder {
        val instance = StatusBarManager()
    }

    fun getContext() = context
    fun getRomHelper() = romHelper
    fun getNavigationFlagMap() = ownerFlagMap
    fun getStatusFlagMap() = statusFlagMap
    fun getOwnerConfigMap() = ownerConfigMap
    fun getConfigMap() = configMap
    fun getFragmentFlagMap() = flagMap
    fun getFragmentFlagMapAlt() = fragmentFlags

    /**
     * Every per-owner map is keyed by hashCode as a string, so owners with equal hash codes share
     * an entry. This reads statusFlagMap, which markOwnerStatusFlag writes.
     */
    fun isOwnerNavigationFlagged(owner: LifecycleOwner) = getStatusFlagMap()[owner.hashCode().toString()] ?: false
    fun markOwnerStatusFlag(owner: LifecycleOwner) {
        getStatusFlagMap()[owner.hashCode().toString()] = true
    }

    /**
     * A missing owner gets a fresh default: colors reset, enabled, not light. It is not stored
     * until putOwnerConfig.
     */
    fun getOwnerConfig(owner: LifecycleOwner): StatusBarConfig {
        return getConfigMap()[owner.hashCode().toString()] ?: StatusBarConfig().apply {
            statusBarColor.reset()
            navigationBarColor.reset()
            enabled = true
            lightMode = false
        }
    }

    fun putOwnerConfig(owner: LifecycleOwner, config: StatusBarConfig) {
        getConfigMap()[owner.hashCode().toString()] = config
    }

    /**
     * Reads flagMap, which markOwnerFragmentFlag writes.
     */
    fun isOwnerStatusFlagged(owner: LifecycleOwner) = getFragmentFlagMap()[owner.hashCode().toString()] ?: false
    fun markOwnerFragmentFlag(owner: LifecycleOwner) {
        getFragmentFlagMap()[owner.hashCode().toString()] = true
    }

    /**
     * Same defaults as getOwnerConfig, but backed by the separate ownerConfigMap.
     */
    fun getOwnerConfigAlt(owner: LifecycleOwner): StatusBarConfig {
        return getOwnerConfigMap()[owner.hashCode().toString()] ?: StatusBarConfig().apply {
            statusBarColor.reset()
            navigationBarColor.reset()
            enabled = true
            lightMode = false
        }
    }

    fun putOwnerConfigAlt(owner: LifecycleOwner, config: StatusBarConfig) {
        getOwnerConfigMap()[owner.hashCode().toString()] = config
    }

    /**
     * Reads fragmentFlags, which markOwnerNavigationFlag writes.
     */
    fun isOwnerFragmentFlagged(owner: LifecycleOwner) = getFragmentFlagMapAlt()[owner.hashCode().toString()] ?: false
    fun markOwnerNavigationFlag(owner: LifecycleOwner) {
        getFragmentFlagMapAlt()[owner.hashCode().toString()] = true
    }

    fun applyOriginStatusBarColor(activity: FragmentActivity) {
        val originConfig = this@StatusBarManager.getOwnerConfigAlt(activity)
        // Below Lollipop black is stored; a null window stores 0.
        originConfig.statusBarColor.setColor(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            activity.window?.statusBarColor ?: 0
        } else {
            android.graphics.Color.BLACK
        })
        this@StatusBarManager.putOwnerConfigAlt(activity, originConfig)
    }
}
