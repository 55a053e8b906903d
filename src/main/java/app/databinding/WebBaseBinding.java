/*
 * Abstract ViewDataBinding base over an ImageView, a TitleBar and a WebAppView. It stores none of
 * them and forwards only the first three constructor arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.webapp.web.WebAppView;

public abstract class WebBaseBinding extends ViewDataBinding {
    public WebBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView loadingView, TitleBar titleBar, WebAppView webView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
