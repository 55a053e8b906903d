/*
 * Plays a video from the "url" intent extra and downloads it on request. onCreate checks the
 * extra, then sets up the status bar and the player. The download button stops playback, asks for
 * storage permission, and only after that is granted builds a download task. The task saves into
 * the app's download directory under a timestamped .mp4 name while a cancellable spinner is shown.
 * WatermarkTask receives the activity, the spinner and the target file, and onPause stops playback
 * whenever the screen is left.
 */
package com.drametor.tishi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.cleanup.WatermarkCancelListener;
import app.cleanup.WatermarkTask;
import app.media.SuccessCallback;
import app.util.AndroidUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.liulishuo.okdownload.DownloadTask;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.drametor.tishi.App;
import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;

import app.toast.ToastUtils2;

import barx.apply.BarApplier;
import barx.apply.DefaultStatusBarBuilder;

import app.text.TextUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WatermarkResultActivity extends BaseActivity {
    public static final int defaultFlag = 0;
    public JzvdStd videoPlayer;
    public TextView downloadButton;
    public String videoUrl;
    public DownloadTask downloadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark_result);
        this.videoPlayer = this.findViewById(R.id.video);
        this.downloadButton = this.findViewById(R.id.btn);
        Intent intent = this.getIntent();
        String videoUrl = "";
        // A missing or empty extra finishes the activity before any player or listener is set up.
        // The return stops the rest of onCreate from running against an empty URL.
        if (intent != null && intent.hasExtra("url")) {
            videoUrl = intent.getStringExtra("url");
        }
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils2.showToast(App.instance, "缺少必要参数，请重试");
            this.finish();
            return;
        }
        this.videoUrl = videoUrl;
        // Status bar setup
        BarApplier statusBarBuilder = new DefaultStatusBarBuilder(this);
        statusBarBuilder.config.enabled = true;
        statusBarBuilder.setBarColor(R.color.main);
        statusBarBuilder.config.lightMode = false;
        statusBarBuilder.apply();
        // This is a static field, so the fill-parent display type applies to every Jzvd player in
        // the process, not just this one.
        Jzvd.VIDEO_IMAGE_DISPLAY_TYPE = Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT;
        // Passes an empty title. The player's engine is JZMediaSystem.
        this.videoPlayer.setUp(new JZDataSource(videoUrl, ""), Jzvd.SCREEN_NORMAL, JZMediaSystem.class);
        this.downloadButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Stops playback before the permission prompt and the download begin.
                Jzvd.releaseAllVideos();
                AndroidUtils.requestStoragePermission(WatermarkResultActivity.this, new SuccessCallback(){

                    @Override
                    public void onSuccess() {
                        WatermarkResultActivity activity = WatermarkResultActivity.this;
                        KProgressHUD loadingDialog = new KProgressHUD(activity);
                        TextUtil.configureAlert(loadingDialog, KProgressHUD.Style.SPIN_INDETERMINATE, "准备中", true);
                        loadingDialog.setAnimationSpeed(2);
                        loadingDialog.setCancellable(new WatermarkCancelListener(activity));
                        loadingDialog.setDimAmount(0.5f);
                        loadingDialog.show();
                        // The name uses millisecond precision in the device's local time. For
                        // example, a tap at 14:05:09.123 gives a name ending "_140509123.mp4", so
                        // taps in different milliseconds never share a file name.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
                        String fileName = formatter.format(new Date()) + ".mp4";
                        // Built from the same directory and file name handed to the task below, so
                        // WatermarkTask is given the path the download is written to.
                        File contentFile = new File(App.instance.getDownloadDir(), fileName);
                        Uri parentUri = Uri.fromFile(App.instance.getDownloadDir());
                        // The arguments are positional in DownloadTask's constructor order. Keep
                        // their order when editing. The explicit fileName ties the output to
                        // contentFile.
                        DownloadTask task = new DownloadTask(activity.videoUrl, parentUri, 0, DownloadTask.Builder.DEFAULT_READ_BUFFER_SIZE,
                                DownloadTask.Builder.DEFAULT_FLUSH_BUFFER_SIZE, DownloadTask.Builder.DEFAULT_SYNC_BUFFER_SIZE,
                                DownloadTask.Builder.DEFAULT_SYNC_BUFFER_INTERVAL_MILLIS, DownloadTask.Builder.DEFAULT_AUTO_CALLBACK_TO_UI_THREAD, 30,
                                null, fileName, false, DownloadTask.Builder.DEFAULT_IS_WIFI_REQUIRED, null, null, null);
                        // The task is kept on the activity, so it stays reachable after this
                        // callback returns.
                        activity.downloadTask = task;
                        // The listener is attached as the task is handed to the dispatcher, which
                        // skips a task it already holds, so repeated taps do not queue it twice.
                        task.enqueue(new WatermarkTask(activity, loadingDialog, contentFile));
                    }

                });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player whenever the screen is paused, so a video does not keep playing
        // after the user leaves.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void initView() {
    }

}
