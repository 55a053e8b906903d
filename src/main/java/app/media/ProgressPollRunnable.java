/*
 * Fires the next progress request for a conversion task. It reuses the activity, request id, task
 * id, dialog and log from the previous Convert2TextCallback.
 */
package app.media;

import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.data.TaskResult;

// 轮询转写进度 Runnable
public class ProgressPollRunnable implements Runnable {
    public final Convert2TextCallback convertTask;
    public final TaskResult taskResult;

    public ProgressPollRunnable(Convert2TextCallback convertTask, TaskResult taskResult) {
        this.convertTask = convertTask;
        this.taskResult = taskResult;
    }

    @Override
    public void run() {
        Convert2TextCallback callback = convertTask;
        BaseActivity activity = callback.hostActivity;
        int requestId = callback.requestId;
        String taskId = callback.taskId;
        // The progress from the last reply only sets the dialog label; the request itself sends
        // just the task id.
        int progress = taskResult.getProgress();
        TranscribeHelper.startTextConversion(activity, requestId, taskId, progress, callback.dialog,
                callback.messages);
    }
}  // end class ProgressPollRunnable
