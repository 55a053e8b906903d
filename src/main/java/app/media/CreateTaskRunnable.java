/*
 * Takes the link for an uploaded file and starts task creation with the activity, request id,
 * dialog and log list stored in the key callback.
 */
package app.media;

// COS 上传成功后在主线程创建转写任务
public class CreateTaskRunnable implements Runnable {
    public final CosUploadListener listener;
    public final String link;

    public CreateTaskRunnable(CosUploadListener listener, String link) {
        this.listener = listener;
        this.link = link;
    }

    @Override
    public void run() {
        TranscribeHelper.CosTempKeyCallback callback = listener.callback;
        // createTaskFromLink rechecks the request id first, so a cancel during the upload only
        // closes the dialog.
        TranscribeHelper.createTaskFromLink(callback.activity, callback.requestId, callback.dialog, link, callback.logLines);
    }
}  // end class CreateTaskRunnable
