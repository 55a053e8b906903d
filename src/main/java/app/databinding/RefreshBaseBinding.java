/*
 * Abstract ViewDataBinding base over an ImageView, a RefreshView and a TitleBar. Its constructor
 * keeps none of the views and passes only the first three arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.refresh.RefreshView;
import com.drametor.framework.view.titlebar.TitleBar;

public abstract class RefreshBaseBinding extends ViewDataBinding {
    public RefreshBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivCreate, RefreshView refreshView, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
