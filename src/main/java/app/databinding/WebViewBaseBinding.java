/*
 * Abstract ViewDataBinding base taking a TitleBar and a ProgressWebView. It passes only the
 * component, root and local field count upward.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.view.webview.ProgressWebView;

public abstract class WebViewBaseBinding extends ViewDataBinding {
    public WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TitleBar titleBar, ProgressWebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
