package app.media;

import androidx.appcompat.app.AlertController;

/**
 * Receives the permission result as a Boolean: on grant runs the success callback, otherwise shows
 * a dialog offering to go enable storage permission.
 */
public final class PermissionCallback implements i.a.m.b_2 {
    public final PermissionHost listener;

    public PermissionCallback(PermissionHost permissionRequest) {
        this.listener = permissionRequest;
    }

    @Override
    public void a(Object obj) throws Exception {
        Boolean bool = (Boolean) obj;
        boolean granted = bool;
        PermissionHost permissionHost = this.listener;
        // A null host means nobody is waiting, so the result is dropped.
        if (permissionHost != null) {

            // The host must be a PermissionRequest; any other implementation makes this cast
            // throw.
            PermissionRequest permissionRequest = (PermissionRequest) permissionHost;
            if (granted) {
                permissionRequest.successCallback.onSuccess();
            } else {

                f.b.a.h_2.a builder = new f.b.a.h_2.a(permissionRequest.activity);
                AlertController.AlertParams mAlert = builder.a;
                mAlert.mTitle = "温馨提示";
                mAlert.mMessage = "当前使用的功能需要赋予手机存储权限";
                PositiveClickListener listener = new PositiveClickListener(permissionRequest);
                mAlert.mPositiveButtonText = "去开启";
                mAlert.mPositiveButtonListener = listener;
                DismissClickListener negativeListener = new DismissClickListener(permissionRequest);
                mAlert.mNegativeButtonText = "取消";
                mAlert.mNegativeButtonListener = negativeListener;
                builder.g();
            }
        }
    }
}
