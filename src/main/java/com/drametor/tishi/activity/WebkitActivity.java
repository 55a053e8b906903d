/*
 * Shows a web page in a ProgressWebView inside a screen with a title bar. The address comes from
 * saved state after a recreation, otherwise from the "url" intent extra. After each page finishes,
 * the page's title is copied into the title bar. The address is saved again in
 * onSaveInstanceState, and the back key moves through the page history before closing.
 */
package com.drametor.tishi.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import app.web.chrome.BaseWebViewClient;
import barx.apply.BarApplier;
import barx.apply.DefaultStatusBarBuilder;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;
import com.drametor.tishi.base.BaseActivity;
import com.drametor.tishi.view.webview.ProgressWebView;

public class WebkitActivity extends BaseActivity {
    public ProgressWebView webView;
    public String url;
    public BaseWebViewClient webViewClient;
    public TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webkit);
        this.titleBar = this.findViewById(R.id.title_bar);
        this.webView = this.findViewById(R.id.webview);
        // Status bar setup
        BarApplier statusBarBuilder = new DefaultStatusBarBuilder(this);
        statusBarBuilder.config.enabled = true;
        statusBarBuilder.setBarColor(R.color.main);
        statusBarBuilder.config.lightMode = false;
        statusBarBuilder.apply();
        // Saved state is checked before the intent, so after a recreation the saved "url" wins.
        // this.url is assigned only here, so a recreation reloads the starting address and not the
        // last page shown.
        if (savedInstanceState != null) {
            this.url = savedInstanceState.getString("url");
        } else {
            this.url = this.getIntent().getStringExtra("url");
        }
        // Both overrides call super first, so BaseWebViewClient's own handling still runs.
        // onPageFinished then copies the page title into the title bar.
        this.webViewClient = new BaseWebViewClient(this, this.url){

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                WebkitActivity.this.titleBar.setTitle(webView.getTitle());
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }
        };
        this.webView.setOnLoadListener(new ProgressWebView.OnLoadListener(){
        });
        this.webView.setWebViewClient(this.webViewClient);
        // A null address loads nothing and leaves the view blank.
        if (this.url != null) {
            this.webView.loadUrl(this.url);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the starting address, which the restore branch in onCreate reads back.
        outState.putString("url", this.url);
    }

    @Override
    public void onDestroy() {
        // The web view is released before super.onDestroy, while the activity is still alive.
        this.webView.release();
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back through the page history first, and once no history remains it
        // releases the web view and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean handled = false;
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                handled = true;
            } else {
                this.webView.release();
            }
            if (!handled) {
                this.finish();
            }
            // The back key is consumed in both branches, so the system's default back handling
            // never runs here.
            return true;
        }
        // All keys other than back keep the default behaviour.
        return super.onKeyDown(keyCode, event);
    }

}
