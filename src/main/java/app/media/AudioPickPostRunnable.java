package app.media;

import android.content.DialogInterface;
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

        String filePath2 = null;
        // Only the first selection is used. A null or empty list, or an empty path, ends in the
        // toast.
        if (mediaList != null && mediaList.size() > 0) {
            filePath2 = mediaList.get(0).getRealPath();
        }

        if (TextUtils.isEmpty(filePath2)) {
            ToastUtils2.showToast(App.app, "未发现视频");
        } else if (!TranscribeHelper.isRequestCurrent(activity, requestId)) {
            TranscribeHelper.bumpRequestCounter();
        } else {
            KProgressHUD mDialog = new KProgressHUD(activity);
            TextUtil.configureAlert(mDialog, KProgressHUD.Style.SPIN_INDETERMINATE, "正在处理中.",
                    true);
            mDialog.setAnimationSpeed(2);
            DialogInterface.OnCancelListener mCancelListener = new AudioCancelListener();
            // Cancelling this dialog bumps the counter, so every later check in upload, task
            // creation and polling fails.
            mDialog.setCancellable(mCancelListener);
            mDialog.setDimAmount(0.5f);
            mDialog.show();

            // A fresh log per run. It is passed through every later step and gets device info at
            // the end.
            List<String> logLines = new ArrayList<>();
            String logMsg = "handleAudio: filePath=" + filePath2;
            TranscribeHelper.addLogLine(logLines, logMsg);

            TranscribeHelper.uploadMediaToCos(activity, requestId, filePath2, mDialog, logLines);
        }
    }
}  // end class AudioPickPostRunnable
