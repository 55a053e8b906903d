/*
 * Pairs the action to run once storage permission is granted with the activity that owns the
 * denial dialog.
 */
package app.media;

import android.app.Activity;

public final class PermissionRequest implements PermissionHost {
    public final SuccessCallback successCallback;
    public final Activity activity;

    public PermissionRequest(SuccessCallback successCallback, Activity activity) {
        this.successCallback = successCallback;
        this.activity = activity;
    }
}
