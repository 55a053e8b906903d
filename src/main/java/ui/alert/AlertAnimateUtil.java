package ui.alert;

import android.view.Gravity;

import com.bigkoo.alertview.R;

/**
 * In/out animations of AlertView by its gravity: slide for the bottom action sheet, fade for the
 * centred alert.
 */
public class AlertAnimateUtil {
    public static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
        }
        return INVALID;
    }
}
