/*
 * Shows a horizontal ProgressBar as a child along the top edge, driven by the page progress this
 * view's own WebChromeClient receives. Setting another WebChromeClient would stop those updates.
 * release() detaches and destroys the view, so it must be the last call made on it.
 */
package com.drametor.tishi.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress line along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {

    public ProgressBar progressBar;
    public OnLoadListener onLoadListener;

    public interface OnLoadListener {
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The height is 3dp in pixels, for example 6 px at density 2. Position (0, 0) pins the bar
        // to the top-left corner.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and shown below it, so each new load brings it back.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void release() {
        // The view is removed from its parent before anything is torn down, then loading stops,
        // child views including the bar are dropped, and destroy() comes last.
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        removeAllViews();
        destroy();
    }
}
