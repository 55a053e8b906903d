/*
 * Carries the CosTempKeyCallback of one upload, so CreateTaskRunnable and ErrorToastRunnable can
 * reach its activity, request id, dialog and log.
 */
package app.media;

// CosUploader 事件回调
public class CosUploadListener implements CosUploader.UploadCallback {
    public final TranscribeHelper.CosTempKeyCallback callback;

    public CosUploadListener(TranscribeHelper.CosTempKeyCallback callback) {
        this.callback = callback;
    }
}  // end class CosUploadListener
