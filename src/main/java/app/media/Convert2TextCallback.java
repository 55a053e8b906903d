/*
 * Handles one reply from the task-result request. While progress is below 100, it schedules a
 * ProgressPollRunnable two seconds later, which issues the next request with a new instance of
 * this class. At 100 or more, it closes the dialog and opens CreateActivity with the extracted
 * text. A successful reply first checks the request id, so a cancel or a destroyed activity ends
 * the polling loop.
 */
package app.media;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.drametor.tishi.App;
import com.drametor.tishi.activity.CreateActivity;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.bean.TichiItem;
import com.drametor.tishi.data.TaskResult;

import app.http.ErrorObserver;
import app.toast.ToastUtils2;

import java.util.List;

// 转写任务进度轮询回调
public final class Convert2TextCallback extends ErrorObserver {
    public final BaseActivity hostActivity;
    public final int requestId;
    public final String taskId;
    public final KProgressHUD dialog;
    public final List messages;

    /**
     * activity goes to ErrorObserver, while hostActivity is used for navigation and the next poll.
     * Callers pass the same instance for both.
     */
    public Convert2TextCallback(BaseActivity activity, BaseActivity hostActivity, int requestId, String taskId, KProgressHUD dialog, List messages) {
        super(activity);
        this.hostActivity = hostActivity;
        this.requestId = requestId;
        this.taskId = taskId;
        this.dialog = dialog;
        this.messages = messages;
    }

    // ErrorObserver 实现
    @Override
    public void emitError(Throwable e) {
        // An error ends the loop: the error goes into the log list, the dialog closes and device
        // details are appended.
        messages.add("convert2text-task error:" + e);
        dialog.dismiss();
        TranscribeHelper.appendDeviceInfo(messages);
    }

    @Override
    public void handleResult(Object result) {
        // A poll answered after a cancel or destroy does nothing.
        if (!TranscribeHelper.isRequestCurrent(hostActivity, requestId)) {
            return;
        }
        TaskResult taskResult = (TaskResult) result;
        int progress = taskResult.getProgress();

        // For example, a reply of 40 posts a poll whose label reads 40%. Replies keep chaining
        // every 2000 ms until one reports 100 or more.
        if (progress < 100) {
            TranscribeHelper.mainHandler.postDelayed(new ProgressPollRunnable(this, taskResult), 2000L);
            return;
        }

        dialog.dismiss();

        messages.add("convert2text-task finished");

        String extractedText = taskResult.getText();
        // When the task is finished but has no text, only a toast is shown and no screen opens.
        if (TextUtils.isEmpty(extractedText)) {
            ToastUtils2.showToast(App.app, "视频未发现文字");
        } else {
            // The text is turned into a TichiItem by TichiItem.createByTitle, then serialized with
            // Gson into the "str" extra for CreateActivity.
            TichiItem tichiItem = TichiItem.createByTitle(extractedText);

            Intent createIntent = new Intent(hostActivity, CreateActivity.class);
            createIntent.putExtra("str", new Gson().toJson(tichiItem));
            hostActivity.startActivity(createIntent);
        }

        // Device details are appended on both finished branches, after the "finished" log line.
        TranscribeHelper.appendDeviceInfo(messages);
    }
}  // end class Convert2TextCallback
