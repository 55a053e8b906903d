/*
 * Runs on the main thread after an audio pick and takes the first picked file's real path. If the
 * pick is still the current request, it shows a cancellable loading dialog and starts the upload
 * through TranscribeHelper.uploadMediaToCos. The dialog and a fresh log list are then handed down
 * the whole upload, task and polling chain.
 */
package app.media;

import android.text.TextUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.entity.LocalMedia;
import com.drametor.tishi.App;
import com.drametor.tishi.base.BaseActivity;

import app.text.TextUtil;
import app.toast.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

// 语音选择后处理 Runnable
public class AudioPickPostRunnable implements Runnable {
    public final AudioPickResultListener resultListener;
    public final List medias;

    public AudioPickPostRunnable(AudioPickResultListener resultListener, List medias) {
        this.resultListener = resultListener;
        this.medias = medias;
    }

    @Override
    public void run() {
        AudioPickPermissionCallback permissionCallback = resultListener.permissionCallback;
        BaseActivity activity = permissionCallback.activity;
        int requestId = permissionCallback.requestId;
        List<? extends LocalMedia> mediaList = this.medias;

        String filePath = null;
        // A null or empty result list leaves the path null, which falls into the empty-path toast
        // branch.
        if (mediaList != null && mediaList.size() > 0) {
            filePath = mediaList.get(0).getRealPath();
        }

        if (TextUtils.isEmpty(filePath)) {
            ToastUtils2.showToast(App.app, "未发现视频");
        } else if (!TranscribeHelper.isRequestCurrent(activity, requestId)) {
            // The activity was destroyed or a newer request began while this runnable waited.
            // Incrementing the counter again also stales whatever id was current.
            TranscribeHelper.bumpRequestCounter();
        } else {
            KProgressHUD dialog = new KProgressHUD(activity);
            TextUtil.configureAlert(dialog, KProgressHUD.Style.SPIN_INDETERMINATE, "正在处理中.",
                    true);
            dialog.setAnimationSpeed(2);
            // Cancelling this dialog bumps the counter, so upload, task creation and polling all
            // stop at their next isRequestCurrent check.
            dialog.setCancellable(new AudioCancelListener());
            dialog.setDimAmount(0.5f);
            dialog.show();

            List<String> logLines = new ArrayList<>();
            // The first log line records the source path; later steps append to the same list.
            TranscribeHelper.addLogLine(logLines, "handleAudio: filePath=" + filePath);

            TranscribeHelper.uploadMediaToCos(activity, requestId, filePath, dialog, logLines);
        }
    }
}  // end class AudioPickPostRunnable
