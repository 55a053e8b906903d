/*
 * Receives the boolean outcome of a reactive permission request and routes it: on grant it runs
 * the stored success callback; on denial it shows a storage permission dialog whose positive
 * button goes on through PositiveClickListener and whose cancel button only dismisses.
 */
package app.media;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.functions.Consumer;

public final class PermissionCallback implements Consumer<Boolean> {
    public final PermissionHost host;

    public PermissionCallback(PermissionHost host) {
        this.host = host;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        boolean granted = result;
        PermissionHost permissionHost = this.host;
        // A null host means the result is dropped with no callback and no dialog.
        if (permissionHost != null) {

            // The host must be a PermissionRequest, because its callback and activity are read
            // from it; any other PermissionHost throws ClassCastException here.
            PermissionRequest permissionRequest = (PermissionRequest) permissionHost;
            if (granted) {
                permissionRequest.successCallback.onSuccess();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(permissionRequest.activity);
                builder.setTitle("温馨提示");
                builder.setMessage("当前使用的功能需要赋予手机存储权限");
                PositiveClickListener positiveListener = new PositiveClickListener(permissionRequest);
                builder.setPositiveButton("去开启", positiveListener);
                DismissClickListener negativeListener = new DismissClickListener(permissionRequest);
                builder.setNegativeButton("取消", negativeListener);
                builder.show();
            }
        }
    }
}
