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

import b.i.a.e_2;
import b.j.a.c;

import cn.jzvd.JZMediaSystem;

import com.drametor.tishi.App;
import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;

import app.toast.ToastUtils2;

import h.a.t;
import h.a.x;
import h.a.y;

import app.text.TextUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

public class WatermarkResultActivity extends BaseActivity {
    public static final int defaultFlag = 0;
    public y videoPlayer;
    public TextView downloadButton;
    public String videoUrl;
    public c downloadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark_result);
        this.videoPlayer = (y)this.findViewById(R.id.video);
        this.downloadButton = (TextView)this.findViewById(R.id.btn);
        Intent intent = this.getIntent();
        String videoUrl = "";
        // The activity cannot run without a non-empty "url" extra. Without one it shows a toast
        // and closes before any view setup.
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
        b.b.a.a.e.a statusBarBuilder = new b.b.a.a.e.b_2(this);
        statusBarBuilder.a_4.a = true;
        statusBarBuilder.d(R.color.main);
        statusBarBuilder.a_4.c = false;
        statusBarBuilder.a();
        x.V = 1;
        this.videoPlayer.x(new t(videoUrl, ""), 0, JZMediaSystem.class);
        this.downloadButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                x.r();
                b.h.a.a.v.h_2.o(WatermarkResultActivity.this, new SuccessCallback(){

                    @Override
                    public void onSuccess() {
                        WatermarkResultActivity activity = WatermarkResultActivity.this;
                        e_2 loadingDialog = new e_2(activity);
                        TextUtil.configureAlert(loadingDialog, e_2.b_2.SPIN_INDETERMINATE, "准备中", true);
                        loadingDialog.f = 2;
                        loadingDialog.e(new WatermarkCancelListener(activity));
                        loadingDialog.g(0.5f);
                        loadingDialog.j();
                        // Millisecond precision in the file name keeps downloads started within
                        // the same second from sharing a name.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
                        String fileName = formatter.format(new Date()) + ".mp4";
                        // contentFile and parentUri both point at the same download directory, so
                        // the task writes to the file passed to WatermarkTask.
                        File contentFile = new File(App.instance.getDownloadDir(), fileName);
                        Uri parentUri = Uri.fromFile(App.instance.getDownloadDir());
                        c task = new c(activity.videoUrl, parentUri, 0, 4096, 16384, 65536, 2000, true, 30, null, fileName, false, false, null, null,
                                null);
                        activity.downloadTask = task;
                        // The listener is attached before the task reaches the dispatcher below.
                        task.r = new WatermarkTask(activity, loadingDialog, contentFile);
                        // Enqueue the task unless the dispatcher already holds it
                        b.j.a.g.h.b_2 dispatcher = b.j.a.e_2.b().a_4;
                        // The counter is raised before the lock is taken and lowered after it is
                        // released, so it covers the whole enqueue attempt.
                        dispatcher.h.incrementAndGet();
                        synchronized (dispatcher) {
                            String message = "enqueueLocked for single task: " + task;
                            // The task is added only if e() rejects it and it is absent from all
                            // three collections, so repeated taps do not queue it twice.
                            if (!dispatcher.e(task) && !dispatcher.f(task, dispatcher.b_4, null, null)
                                    && !dispatcher.f(task, dispatcher.c, null, null)
                                    && !dispatcher.f(task, dispatcher.d_3, null, null)) {
                                int size = dispatcher.b_4.size();
                                dispatcher.a(task);
                                // The collection is re-sorted only when a() actually grew it.
                                if (size != dispatcher.b_4.size()) {
                                    Collections.sort(dispatcher.b_4);
                                }
                            }
                        }
                        dispatcher.h.decrementAndGet();
                    }

                });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        x.r();
    }

    @Override
    public void initView() {
    }

}
