/*
 * Detects a soft keyboard opening or closing on each global layout pass by comparing the window's
 * visible frame height with heights kept in the target view's tags. Baselines, an opened flag and
 * the last visible height all live as tags, and so do the open and close callbacks, which are
 * looked up on each pass.
 */
package app.keyboard.listener

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.util.android.view.extension.AndroidUtils
import com.zackratos.kblistener.kblistener.R

class KeyboardListener(@JvmField val targetView: View) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // A negative result is taken as not yet recorded, so the first layout pass fixes the
        // baseline.
        if (AndroidUtils.getOriginHeight(targetView) < 0) {
            targetView.setTag(R.id.kbl_origin_height, targetView.height)
        }
        val rect = Rect()
        targetView.getWindowVisibleDisplayFrame(rect)
        val visibleHeight = rect.height()
        if (AndroidUtils.getOriginVisibleHeight(targetView) < 0) {
            targetView.setTag(R.id.kbl_origin_visible_height, visibleHeight)
        }
        // 可见高度比原始可见高度少了超过100dp，视为键盘弹出
        val diff = AndroidUtils.getOriginVisibleHeight(targetView) - visibleHeight
        // The opened flag makes this fire once per opening; e.g. origin 2000 px minus visible 1200
        // px passes 800 to the callback.
        if (targetView.getTag(R.id.kbl_keyboard_opened) != true
                && diff > AndroidUtils.dp(100)) {
            (targetView.getTag(R.id.kbl_open_keyboard) as ((keyboardHeight: Int) -> Unit)?)?.invoke(diff)
            targetView.setTag(R.id.kbl_keyboard_opened, true)
        }
        // 可见高度比上次记录的增加了超过100dp，视为键盘收起
        if (targetView.getTag(R.id.kbl_keyboard_opened) == true
                && AndroidUtils.getVisibleHeight(targetView) > 0
                && visibleHeight - AndroidUtils.getVisibleHeight(targetView) > AndroidUtils.dp(100)) {
            (targetView.getTag(R.id.kbl_close_keyboard) as ((keyboardHeight: Int) -> Unit)?)?.invoke(AndroidUtils.getOriginHeight(targetView))
            targetView.setTag(R.id.kbl_keyboard_opened, false)
        }
        // Stored last so the next pass's close check compares against this pass.
        targetView.setTag(R.id.kbl_visible_height, visibleHeight)
    }
}
