/*
 * Runs the action for a button on an error alert dialog, chosen by kind: kind 0 uses the alert's
 * confirm action and kind 1 its cancel action. A non-empty action string is passed with the
 * activity to TranscribeHelper.handleDeepLink. A confirm press with no action opens VipActivity
 * only when code equals 30001001.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import app.media.TranscribeHelper;

import com.drametor.framework.http.bean.ErrorMessage;
import com.drametor.tishi.activity.VipActivity;
import com.drametor.tishi.base.BaseActivity;

public final class AlertActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final int code;
    /**
     * Both activity and alert are stored as Object and cast to BaseActivity and ErrorMessage.Alert
     * on each click, so the creator must pass those types or onClick throws ClassCastException.
     */
    public final Object activity;
    public final Object alert;

    public AlertActionListener(int kind, int code, Object activity, Object alert) {
        this.kind = kind;
        this.code = code;
        this.activity = activity;
        this.alert = alert;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                // TextUtils.isEmpty treats null and "" alike, so a cancel press with no cancel
                // action does nothing here.
                if (!TextUtils.isEmpty(((ErrorMessage.Alert) this.alert).getCancelAction())) {
                    TranscribeHelper.handleDeepLink((BaseActivity) this.activity, ((ErrorMessage.Alert) this.alert).getCancelAction());
                    return;
                }
                return;
            }
            throw null;
        } else if (!TextUtils.isEmpty(((ErrorMessage.Alert) this.alert).getConfirmAction())) {
            // The confirm action wins; the code check below runs only when that action is null or
            // empty.
            TranscribeHelper.handleDeepLink((BaseActivity) this.activity, ((ErrorMessage.Alert) this.alert).getConfirmAction());
        } else if (this.code == 30001001) {
            ((BaseActivity) this.activity).startActivity(new Intent((BaseActivity) this.activity, VipActivity.class));
        }
    }
}
