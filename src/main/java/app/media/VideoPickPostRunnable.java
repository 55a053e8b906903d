/*
 * Runs on the main thread after a video pick and takes the first file's real path. It makes sure a
 * temp folder with a .nomedia marker exists under the app storage dir. If the pick is still
 * current, it shows a cancellable loading dialog and starts the upload via
 * TranscribeHelper.uploadMediaToCos with an empty log list.
 */
package app.media;

import android.text.TextUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.entity.LocalMedia;
import com.drametor.tishi.App;
import com.drametor.tishi.base.BaseActivity;

import app.text.TextUtil;
import app.toast.ToastUtils2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 选视频后处理 Runnable
public class VideoPickPostRunnable implements Runnable {
    public final VideoPickResultListener resultListener;
    public final List medias;

    public VideoPickPostRunnable(VideoPickResultListener resultListener, List medias) {
        this.resultListener = resultListener;
        this.medias = medias;
    }

    @Override
    public void run() {
        VideoPickPermissionCallback permissionCallback = resultListener.permissionCallback;
        BaseActivity activity = permissionCallback.activity;
        int requestId = permissionCallback.requestId;
        List<? extends LocalMedia> mediaList = this.medias;

        String filePath = null;
        if (mediaList != null && mediaList.size() > 0) {
            // A null or empty result leaves the path null and ends in the toast branch.
            filePath = mediaList.get(0).getRealPath();
        }

        if (TextUtils.isEmpty(filePath)) {
            ToastUtils2.showToast(App.app, "未发现视频");
        } else {
            File parentDir = App.app.getStorageDir();
            File tempDir = new File(parentDir, "temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }

            // A .nomedia file tells the Android media scanner to skip the temp folder. An
            // IOException on creation is ignored and the flow continues.
            File noMediaFile = new File(tempDir, ".nomedia");
            try {
                if (!noMediaFile.exists()) {
                    noMediaFile.createNewFile();
                }
            } catch (IOException ignored) {
                // 忽略创建 .nomedia 失败
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
            String timestamp = sdf.format(new Date());
            String tempFileName = "temp_" + timestamp + ".mp3";
            new File(tempDir, tempFileName);

            if (!TranscribeHelper.isRequestCurrent(activity, requestId)) {
                // The activity was destroyed or a newer request began. The extra increment also
                // stales the id that was current.
                TranscribeHelper.bumpRequestCounter();
            } else {
                KProgressHUD dialog = new KProgressHUD(activity);
                TextUtil.configureAlert(dialog, KProgressHUD.Style.SPIN_INDETERMINATE, "正在处理中.",
                        true);
                dialog.setAnimationSpeed(2);
                // Cancelling bumps the counter and stops the upload chain at its next check.
                dialog.setCancellable(new VideoCancelListener());
                dialog.setDimAmount(0.5f);
                dialog.show();

                // No first log line is added on this path, so the list stays empty until the key
                // arrives. A key request error at that point appends no device details.
                List<String> logLines = new ArrayList<>();
                TranscribeHelper.uploadMediaToCos(activity, requestId, filePath, dialog, logLines);
            }
        }
    }
}  // end class VideoPickPostRunnable
