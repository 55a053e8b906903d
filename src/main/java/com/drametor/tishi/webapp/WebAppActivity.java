/*
 * Hosts one web page in a WebAppView. The page URL comes from the launching intent, or from the
 * saved state after the activity is recreated. onCreate sets up the status bar, the view's
 * settings and clients, the resource interceptor and the JS bridge, then starts the loading
 * animation and loads the page. Both the title-bar back button and the hardware back key step back
 * through the page history before finishing. Pause and resume are forwarded to the view so the
 * page hears about visibility changes, and the page's file-chooser requests are answered through a
 * system picker.
 */
package com.drametor.tishi.webapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;

import app.bridge.JsBridge;
import app.bridge.client.WebAppChromeClient;
import app.bridge.client.WebAppHost;
import app.bridge.client.WebAppViewClient;
import app.bridge.handler.BridgeHandler;
import app.bridge.handler.HistoryHandler;
import app.bridge.resource.ResourceInterceptor;
import barx.apply.BarApplier;
import barx.apply.DefaultStatusBarBuilder;
import app.web.chrome.FileChooserClient;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.webapp.web.WebAppView;

public class WebAppActivity extends BaseActivity implements WebAppHost, FileChooserClient.FileChooserCallback {

    /**
     * Request code that lets onActivityResult tell the file picker's result apart from other
     * results.
     */
    public static final int REQUEST_CHOOSE_FILE = 1001;

    public WebAppView webView;
    public TitleBar titleBar;
    public View loadingView;
    /**
     * The page URL, written out in onSaveInstanceState so a recreated activity reloads the same
     * page.
     */
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webapp);
        webView = findViewById(R.id.web_view);
        loadingView = findViewById(R.id.loading_view);
        titleBar = findViewById(R.id.title_bar);
        // Colours the status bar with R.color.main and turns light mode off before applying it.
        BarApplier statusBar = new DefaultStatusBarBuilder(this);
        statusBar.config.enabled = true;
        statusBar.setBarColor(R.color.main);
        statusBar.config.lightMode = false;
        statusBar.apply();
        // This must run before the clients are created below, because they are built from
        // webView.webViewListener and would otherwise receive null.
        webView.setWebViewListener(this);
        try {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. getAct() returns null when
            // the view's context is not an Activity, and the catch absorbs the resulting
            // exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // light status bar, layout drawn behind it
                webView.getAct().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
        }
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setGeolocationEnabled(true);
        // setMixedContentMode is only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Downloads are passed to the view's listener, which hands the URL to an external
        // ACTION_VIEW intent.
        webView.setDownloadListener(webView.downloadListener);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Setting this activity as chooserListener routes the page's file-input requests to
        // onFileChooserRequested.
        webView.webChromeClient = new WebAppChromeClient(webView.webViewListener);
        webView.webChromeClient.chooserListener = this;
        webView.setWebChromeClient(webView.webChromeClient);
        webView.webViewClient = new WebAppViewClient(webView, webView.webViewListener);
        webView.setWebViewClient(webView.webViewClient);
        // The view keeps this interceptor and exposes it through getFileSession().
        webView.fileSession = new ResourceInterceptor(webView.getContext());
        // The bridge object is exposed to page scripts under the name held in bridge.moduleName.
        JsBridge bridge = new JsBridge(webView);
        webView.jsBridge = bridge;
        webView.addJavascriptInterface(bridge, bridge.moduleName);
        // Page calls to the "getWebBackForwardList" command are answered by a HistoryHandler bound
        // to the bridge's web view.
        BridgeHandler historyHandler = new HistoryHandler();
        historyHandler.webView = bridge.webView;
        bridge.handlers.put("getWebBackForwardList", historyHandler);
        initWebView();
        // A saved state takes priority over the intent extra. If neither holds "url", url stays
        // null.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        } else {
            url = getIntent().getStringExtra("url");
        }
        // Goes back one page while there is history, and finishes the activity once the first page
        // is reached.
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.webapp_loading_anim);
        loadingView.startAnimation(animation);
        webView.webViewClient.currentUrl = url; // an error status of the first page itself shows the error pages
        webView.loadUrl(url);
    }

    @Override
    public void initView() {

    }

    public final void initWebView() {

    }

    /**
     * The bridge handlers and listeners are cleared first. The view is then detached from its
     * parent, stopped and has JavaScript disabled before destroy(). Any failure is swallowed so
     * super.onDestroy() still runs.
     */
    @Override
    public void onDestroy() {
        JsBridge bridge = webView.jsBridge;
        bridge.handlers.clear();
        bridge.listeners.clear();
        try {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            try {
                webView.clearView();
            } catch (Exception e) {
            }
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.destroy();
        } catch (Throwable e) {
        }
        super.onDestroy();
    }

    /**
     * Back works like the title-bar button. Returning true consumes the key so the default
     * handling does not also finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
           if (webView.canGoBack()) {
               webView.goBack();
           } else {
               finish();
           }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view's override schedules or sends the visibility notices for the page.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url",url);
    }

    /**
     * The page asked for a file: let the user pick one.
     */
    @Override
    public void onFileChooserRequested() {
        // Offers openable content of any MIME type in a system chooser that has no title.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILE);
    }

    /**
     * A cancelled pick or a missing intent yields a null uri. The array-style callback then
     * receives null rather than an empty array. Each callback is cleared after it is called, so a
     * request is answered only once. If both callbacks are set, both receive the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOOSE_FILE) {
            return;
        }
        FileChooserClient chooser = webView.webChromeClient;
        Uri uri = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
        if (chooser.uriArrayCallback != null) {
            chooser.uriArrayCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            chooser.uriArrayCallback = null;
        }
        if (chooser.uriCallback != null) {
            chooser.uriCallback.onReceiveValue(uri);
            chooser.uriCallback = null;
        }
    }

}
