/*
 * Shows an upload error message, closes the loading dialog of the failed request and appends
 * device details to its log.
 */
package app.media;

import com.drametor.tishi.App;

import app.toast.ToastUtils2;

// COS 上传失败后在主线程 Toast 错误
public class ErrorToastRunnable implements Runnable {
    public final CosUploadListener listener;
    public final String message;

    public ErrorToastRunnable(CosUploadListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // This step does not check the request id, so the toast appears even after a cancel.
        ToastUtils2.showToast(App.app, message);
        listener.callback.dialog.dismiss();
        TranscribeHelper.appendDeviceInfo(listener.callback.logLines);
    }
}  // end class ErrorToastRunnable
