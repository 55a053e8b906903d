package app.statusbar.check

import android.content.Context
import android.graphics.Point
import android.provider.Settings
import android.view.WindowManager
import barx.check.BarPredicate

/**
 * Whether the device shows a navigation bar: the real display is larger than the area given to
 * apps.
 */
open class DefaultPredicate : BarPredicate {
    override fun matches(context: Context): Boolean {
        if (gesturesOn(context)) return false
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val real = Point()
        val app = Point()
        display.getRealSize(real)
        display.getSize(app)
        return real.x != app.x || real.y != app.y
    }

    /**
     * Full-screen gesture navigation hides the bar; plain Android reports none here.
     */
    open fun gesturesOn(context: Context): Boolean = false
}

/** MIUI: gestures replace the bar when "force_fsg_nav_bar" is set. */
class MiuiPredicate : DefaultPredicate() {
    override fun gesturesOn(context: Context) =
        Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) != 0
}

/** EMUI: gestures replace the bar when "navigationbar_is_min" is set. */
class EmuiPredicate : DefaultPredicate() {
    override fun gesturesOn(context: Context) =
        Settings.Global.getInt(context.contentResolver, "navigationbar_is_min", 0) != 0
}

/** vivo: gestures replace the bar when "navigation_gesture_on" is set. */
class VivoPredicate : DefaultPredicate() {
    override fun gesturesOn(context: Context) =
        Settings.Secure.getInt(context.contentResolver, "navigation_gesture_on", 0) != 0
}
