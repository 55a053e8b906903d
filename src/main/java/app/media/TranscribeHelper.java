/*
 * Drives the pick, upload and transcribe flow, and also holds a few app helpers: deep-link
 * routing, opening a web page, logout reset and the paste/clear toggle. A pick starts in
 * requestAudioPermission or requestVideoPermission, which bump requestCounter and capture its
 * value. That id travels through the selector callbacks, uploadMediaToCos, CosTempKeyCallback, the
 * upload listeners, createTaskFromLink and startTextConversion, and the steps that start new work
 * call isRequestCurrent first. Cancelling a loading dialog or starting another pick bumps the
 * counter, so older chains close their dialog or stop at the next check. One KProgressHUD and one
 * log list are shared along a chain.
 */
package app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;

import app.action.AdShowAction;
import app.action.ApkDownloadAction;
import app.action.HelpAction;
import app.action.HomeAction;
import app.action.Html2Action;
import app.action.HtmlAction;
import app.action.ModifyAction;
import app.action.TabAction;
import app.action.ToastAction;
import app.action.ActionHandler;
import app.http.ActivityTransformer;
import app.http.ApiClientFactory;
import app.http.ErrorObserver;
import app.http.api.ApiService;
import app.toast.ToastState;
import app.util.AndroidUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.drametor.tishi.App;
import com.drametor.tishi.activity.MainActivity;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.data.CosTempKeyResult;
import com.drametor.tishi.data.CreateTask;
import com.drametor.tishi.data.User;
import com.drametor.tishi.webapp.WebAppActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 视频/音频转文字 流程助手
public class TranscribeHelper {

    /**
     * The counter is static and shared by the audio and video flows. One new pick or one cancelled
     * dialog anywhere stales every earlier id.
     */
    public static int requestCounter = 0;  // 请求计数器，bumpRequestCounter 自增，isRequestCurrent 比对
    /**
     * Bound to the main looper; it is used for the 500 ms pick delay and the 2000 ms progress
     * polls.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Order matters, because handleDeepLink runs only the first handler whose name matches.
     */
    public static List<ActionHandler> actionHandlers = new ArrayList<>();  // deeplink 路由表

    static {
        actionHandlers.add(new ModifyAction());
        actionHandlers.add(new TabAction());
        actionHandlers.add(new HomeAction());
        actionHandlers.add(new AdShowAction());
        actionHandlers.add(new HtmlAction());
        actionHandlers.add(new Html2Action());
        actionHandlers.add(new ApkDownloadAction());
        actionHandlers.add(new ToastAction());
        actionHandlers.add(new HelpAction());
    }

    /**
     * 防并发检查
     * @return true=请求有效可执行, false=已销毁或被取消
     */
    public static boolean isRequestCurrent(Activity activity, int requestId) {
        // A destroyed activity stops the chain even when the id still matches.
        if (activity.isDestroyed()) {
            return false;
        } else {
            return requestId == requestCounter;
        }
    }

    /**
     * requestCounter++
     */
    public static void bumpRequestCounter() {
        // Example: a chain started with id 4 while the counter is 4 fails its next check once a
        // cancel raises the counter to 5.
        requestCounter++;
    }

    /**
     * 清空用户数据，跳转 MainActivity
     */
    public static void resetUserAndGoHome(BaseActivity activity) {
        // The old user object is reset before App.user is replaced with the cached user, and then
        // MainActivity is started.
        if (App.user != null) {
            App.user.reset();
        }
        App.user = User.getCacheUser();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 解析 deeplink 并路由到对应 Action
     */
    public static boolean handleDeepLink(BaseActivity activity, String deepLinkUrl) {
        try {
            // Empty or null links return false before anything is logged or parsed.
            if (TextUtils.isEmpty(deepLinkUrl)) {
                return false;
            }
            Logger.d(deepLinkUrl);

            Uri uri = Uri.parse(deepLinkUrl);
            // Both values come from the query string, e.g. ?action=<name>&param=<json>. param is
            // JSON text.
            String action = uri.getQueryParameter("action");
            String param = uri.getQueryParameter("param");

            // Invalid JSON is swallowed, and a missing or failed param becomes an empty
            // JsonObject, so handlers never receive null params.
            JsonObject params = null;
            if (!TextUtils.isEmpty(param)) {
                try {
                    params = new Gson().fromJson(param, JsonObject.class);
                } catch (Exception ignored) {
                    // parse fail → params stays null → empty params
                }
            }
            if (params == null) {
                params = new JsonObject();
            }

            // Handlers are tried in registration order, and the first whose name equals action
            // ignoring case runs. A missing action matches none and returns false.
            for (ActionHandler handler : actionHandlers) {
                if (action != null && action.equalsIgnoreCase(handler.getName())) {
                    Logger.d(handler);
                    handler.execute(activity, params);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception from parsing or from a handler's execute is turned into false.
            return false;
        }
    }

    /**
     * 打开 WebView 页面
     */
    public static void openWebPage(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, WebAppActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 根据 EditText 内容切换粘贴 TextView vs 清空 TextView 的显示
     */
    public static void updateEmptyHint(EditText editText, TextView clearView, TextView pasteView) {
        // Whitespace-only input counts as empty and shows the paste view.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            pasteView.setVisibility(View.VISIBLE);
            clearView.setVisibility(View.GONE);
        } else {
            pasteView.setVisibility(View.GONE);
            clearView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 申请录音权限
     * 第1次弹出确认对话框，第2次直接申请权限 → 回调成功后选语音
     */
    public static void requestAudioPermission(BaseActivity activity) {
        // If requireLogin returns false, the call ends with nothing shown.
        if (!App.app.requireLogin()) {
            return;
        }

        MMKV mmkv = MMKV.defaultMMKV();
        // If MMKV has no default instance, the explanation dialog is skipped and permission is
        // requested at once.
        if (mmkv != null) {
            boolean promptConfirmed = mmkv.decodeBool("audio_permission", false);
            if (!promptConfirmed) {
                // 第一次：弹框说明需要权限
                new AlertDialog.Builder(activity)
                        .setTitle("申请权限提示")
                        .setMessage("选择录音转文字，需要申请存储权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is stored before recursing, so the second call skips
                                // this dialog and reaches the permission request.
                                mmkv.putBoolean("audio_permission", true);
                                requestAudioPermission(activity);  // 递归 → 真正申请权限
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel stores nothing, so the explanation appears again on the next
                            // call.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                return;
            }
        }

        // 已确认过提示 → 直接申请权限
        bumpRequestCounter();
        // The value is captured right after incrementing, so this pick is the only current request
        // and any earlier chain fails its next check.
        int checkRequestId = requestCounter;
        AudioPickPermissionCallback permissionCallback = new AudioPickPermissionCallback(activity, checkRequestId);
        // On success the callback opens the audio selector and carries checkRequestId forward.
        AndroidUtils.requestStoragePermission(activity, permissionCallback);
    }

    /**
     * 申请视频权限（逻辑同 requestAudioPermission）
     */
    public static void requestVideoPermission(BaseActivity activity) {
        if (!App.app.requireLogin()) {
            return;
        }

        // Uses the same prompt logic as the audio method but under its own "video_permission"
        // flag, so audio and video are each explained once separately.
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv != null) {
            boolean promptConfirmed = mmkv.decodeBool("video_permission", false);
            if (!promptConfirmed) {
                new AlertDialog.Builder(activity)
                        .setTitle("申请权限提示")
                        .setMessage("选择视频转文字，需要申请存储权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mmkv.putBoolean("video_permission", true);
                                requestVideoPermission(activity);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                return;
            }
        }

        // As on the audio path, this also stales any audio chain in progress, since both share one
        // counter.
        bumpRequestCounter();
        int checkRequestId = requestCounter;
        VideoPickPermissionCallback permissionCallback = new VideoPickPermissionCallback(activity, checkRequestId);
        AndroidUtils.requestStoragePermission(activity, permissionCallback);
    }

    /**
     * 获取 COS 临时钥匙 → 上传文件到 COS
     */
    public static void uploadMediaToCos(BaseActivity activity, int requestId, String filePath, KProgressHUD dialog, List<String> logLines) {
        // A stale id closes the dialog handed in from the pick step, and no request is made.
        if (!isRequestCurrent(activity, requestId)) {
            dialog.dismiss();
            return;
        }

        dialog.setLabel("正在处理中..");

        // 生成 COS 文件名: openid_ + 由本地路径生成的名字
        User currentUser = App.user;
        // Without a logged-in user, the literal "openid" is used as the prefix. The rest of the
        // name comes from FileNameGenerator applied to the local path.
        String openid = currentUser != null ? currentUser.getOpenid() : "openid";
        String cosFileName = openid + "_" + FileNameGenerator.generate(filePath);

        // The server gets the target name plus a fixed upload tag and answers with a
        // CosTempKeyResult.
        JsonObject params = new JsonObject();
        params.addProperty("cosFileName", cosFileName);
        params.addProperty("uploadVideo", "Tici-Cos-Android");

        ApiService apiService = ApiClientFactory.getService(ApiService.class);
        apiService.getCosTempKey(params).compose(new ActivityTransformer(activity))
                .subscribe(new CosTempKeyCallback(activity, requestId, dialog, logLines, cosFileName, filePath));
    }

    /**
     * COS 临时钥匙回调：拿到钥匙后上传文件
     */
    public static final class CosTempKeyCallback extends ErrorObserver {
        /**
         * Keeps everything the later upload steps need; CosUploadListener and the runnables read
         * these public fields back.
         */
        public final BaseActivity activity;
        public final int requestId;
        public final KProgressHUD dialog;
        public final List<String> logLines;
        public final String cosFileName;
        public final String filePath;

        public CosTempKeyCallback(BaseActivity activity, int requestId, KProgressHUD dialog, List<String> logLines,
                                  String cosFileName, String filePath) {
            super(activity);
            this.activity = activity;
            this.requestId = requestId;
            this.dialog = dialog;
            this.logLines = logLines;
            this.cosFileName = cosFileName;
            this.filePath = filePath;
        }

        @Override
        public void handleResult(Object data) {
            CosTempKeyResult keyResult = (CosTempKeyResult) data;

            // Checked again because the key request may finish after a cancel. In that case only
            // the dialog is closed and no upload starts.
            if (!isRequestCurrent(activity, requestId)) {
                dialog.dismiss();
            } else {
                addLogLine(logLines, "will upload cosFileName =" + cosFileName);

                CosUploader uploader = new CosUploader();

                // CosUploadListener 回调
                CosUploadListener uploadListener = new CosUploadListener(this);

                // The region comes from the key reply, and the transfer uses HTTPS.
                CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                        .setRegion(keyResult.region)
                        .isHttps(true)
                        .builder();
                // Credentials come from the temporary key in the reply.
                CosUploader.TempKeyCredentialProvider credentialProvider =
                        new CosUploader.TempKeyCredentialProvider(keyResult, null);
                CosXmlService cosXmlService = new CosXmlService(App.app, config, credentialProvider);
                TransferConfig transferConfig = new TransferConfig.Builder().build();
                TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
                // The object key is the reply's keyDir followed by cosFileName; for example,
                // keyDir "dir/" and name "u_f" give "dir/u_f". uploader.uploadId is passed as the
                // upload id.
                COSXMLUploadTask uploadTask = transferManager.upload(
                        keyResult.bucket, keyResult.keyDir + cosFileName, filePath, uploader.uploadId);
                uploadTask.setCosXmlProgressListener(new UploadProgressListener(uploader, uploadTask));
                // Progress and result events go to listeners built around the same uploader. The
                // result listener also receives uploadListener, which holds this callback.
                uploadTask.setCosXmlResultListener(new UploadResultListener(uploader, uploadListener));
            }
        }

        @Override
        public void emitError(Throwable error) {
            // A failed key request closes the dialog and appends device details to the log.
            dialog.dismiss();
            appendDeviceInfo(logLines);
        }
    }

    /**
     * 创建转写任务（从分享链接）
     */
    public static void createTaskFromLink(BaseActivity activity, int requestId, KProgressHUD dialog, String link, List<String> logLines) {
        // This runs after the upload, so a cancel during the upload ends here with the dialog
        // closed.
        if (!isRequestCurrent(activity, requestId)) {
            dialog.dismiss();
        } else {
            addLogLine(logLines, "will createTask " + link);
            dialog.setLabel("正在处理中...");

            JsonObject params = new JsonObject();
            // The uploaded file's link is sent as shareLink, and the reply carries the task id.
            params.addProperty("shareLink", link);

            ApiService apiService = ApiClientFactory.getService(ApiService.class);
            apiService.createTask(params).compose(new ActivityTransformer(activity)).subscribe(new ErrorObserver(activity) {
                @Override
                public void handleResult(Object data) {
                    CreateTask createTask = (CreateTask) data;
                    // Polling starts with progress 0, so the first label shows 0%.
                    startTextConversion(activity, requestId, createTask.getTaskId(), 0, dialog, logLines);
                }

                @Override
                public void emitError(Throwable error) {
                    // A task creation error is logged with a timestamp before the dialog closes.
                    addLogLine(logLines, "createTask error:" + error);
                    dialog.dismiss();
                    appendDeviceInfo(logLines);
                }
            });
        }
    }

    /**
     * 轮询转写进度，完成后跳转 CreateActivity
     */
    public static void startTextConversion(BaseActivity activity, int requestId, String taskId, int progress, KProgressHUD dialog, List logLines) {
        if (!isRequestCurrent(activity, requestId)) {
            dialog.dismiss();
        } else {
            String progressText = "文字提取中";
            // Negative progress leaves the label without a percentage. The callers shown pass 0 or
            // the last reported value.
            if (progress >= 0) {
                progressText = progressText + "(" + progress + "%)";
            }
            dialog.setLabel(progressText);

            JsonObject params = new JsonObject();
            params.addProperty("taskId", taskId);

            ApiService apiService = ApiClientFactory.getService(ApiService.class);
            // The same activity serves as the ErrorObserver host and as the host for navigation
            // and the next poll.
            apiService.getTaskResult(params).compose(new ActivityTransformer(activity))
                    .subscribe(new Convert2TextCallback(activity, activity, requestId, taskId, dialog, logLines));
        }
    }

    /**
     * 添加一行带时间戳的日志
     */
    public static void addLogLine(List<String> logLines, String text) {
        // Each line starts with the local time to the millisecond, followed by " - " and the text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String timestamp = sdf.format(new Date());
        logLines.add(timestamp + " - " + text);
    }

    /**
     * 追加设备信息到日志
     */
    public static void appendDeviceInfo(List<String> logLines) {
        // Null or empty lists get nothing, so device details appear only when some step has
        // already logged a line.
        if (logLines != null && logLines.size() > 0) {
            // The list is passed to Logger before the device lines below are added.
            Logger.d(logLines);

            // uid + userName
            if (App.getCurrentUser() != null) {
                logLines.add("uid ： " + App.getCurrentUser().getId());
                logLines.add("userName ： " + App.getCurrentUser().getName());
            }

            // ua
            logLines.add("ua ： " + WebSettings.getDefaultUserAgent(App.app));

            // versionName
            logLines.add("versionName ：" + ClipboardUtil.getVersionName(App.app));

            // versionCode
            logLines.add("versionCode ： " + ClipboardUtil.getVersionCode(App.app));

            // channel
            logLines.add("channel ： " + ClipboardUtil.getChannel(App.app));

            // logTime
            try {
                // ToastState.lastToastTime is added to the current time before formatting to the
                // minute. Any failure skips only this line.
                long logTime = System.currentTimeMillis() + ToastState.lastToastTime;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                logLines.add("logTime ： " + sdf.format(new Date(logTime)));
            } catch (Exception ignored) {
                // 忽略时间戳异常
            }
        }
    }

}  // end class TranscribeHelper
