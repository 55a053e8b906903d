/*
 * A WebView that holds the clients, the JS bridge and the resource interceptor installed by
 * WebAppActivity, and pushes messages to the page. sendCallback serialises a BridgeMessage to
 * JSON, adds a timestamp and calls window.cmdCallback on the view's thread.
 * notifyVisibilityChanged builds "visibilityChanged" messages on top of sendCallback. onResume
 * queues a visible notice for 250 ms later. onPause either cancels that notice if it is still
 * pending or sends a hidden notice, so a pause within 250 ms of a resume sends neither.
 */
package com.drametor.tishi.webapp.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.bridge.CommandListener;
import app.bridge.JsBridge;
import app.bridge.client.WebAppChromeClient;
import app.bridge.client.WebAppHost;
import app.bridge.client.WebAppViewClient;
import app.bridge.model.BridgeMessage;
import app.bridge.resource.ResourceInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.drametor.tishi.webapp.WebAppActivity;

import java.net.URLEncoder;
import java.util.Objects;

public class WebAppView extends WebView {

    public static final int DEFAULT_VALUE = 0;
    public WebAppHost webViewListener;
    public WebAppChromeClient webChromeClient;
    public WebAppViewClient webViewClient;
    public JsBridge jsBridge;
    public ResourceInterceptor fileSession;

    /**
     * Runs on the main thread. Message 1012 is the delayed "visible" notice queued by onResume.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1012) {
                notifyVisibilityChanged(true);
            }
        }
    };

    public WebAppView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 发送指令回调
     */
    public void sendCallback(BridgeMessage message, CommandListener listener) {
        // Messages without an operation are dropped and never reach the page.
        if (message == null || TextUtils.isEmpty(message.operation)) {
            return;
        }
        message.timestamp = "" + System.currentTimeMillis();
        String callback = new Gson().toJson(message);
        // Uri.encode escapes quote characters so the JSON cannot break out of the single-quoted JS
        // string. The page must decode the argument.
        String script = String.format("javascript: window.cmdCallback&&window.cmdCallback('%s');", Uri.encode(callback));
        // post() defers the script to the view's thread, so callers on other threads can use this
        // method.
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    public void showErrorPage(String url, boolean is404) {
        // Loading about:blank first clears the failed page before the asset page replaces it.
        loadUrl("about:blank");
        if (is404) {
            loadUrl("file:///android_asset/html/404/index.html");
        } else {
            String errorUrl = "file:///android_asset/html/error/index.html?url=" + URLEncoder.encode(url);
            loadUrl(errorUrl);
        }
    }

    public final void notifyVisibilityChanged(boolean visible) {
        JsonObject map = new JsonObject();
        map.addProperty("isVisible", visible);
        BridgeMessage message = new BridgeMessage("visibilityChanged", map);
        sendCallback(message, null);
    }


    /**
     * 获取当前Activity
     */
    public Activity getAct() {
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return null;
    }


    /**
     * Only the URL is used. The other arguments are ignored, and a failed start, such as no app
     * handling the URL, is silently dropped.
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            //用android来自由下载
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            } catch (Exception e) {
            }
        }
    };

    public void reportError(Throwable t, JsonObject params) {
        if (webViewListener != null) {
            params.addProperty("_type", "WebJsInterface");
            Objects.requireNonNull((WebAppActivity) webViewListener);
        }
    }


    public ResourceInterceptor getFileSession() {
        return fileSession;
    }

    /**
     * If the resume notice is still pending, it is cancelled instead of sending a hidden notice.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler.hasMessages(1012)) {
            handler.removeMessages(1012);
        } else {
            notifyVisibilityChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 250 ms delay gives onPause a window to cancel the notice.
        handler.sendEmptyMessageDelayed(1012, 250L);
    }

    public void setWebViewListener(WebAppHost webViewListener) {
        this.webViewListener = webViewListener;
    }
}
