/*
 * Abstract ViewDataBinding base taking eleven views: six RelativeLayout rows, two ImageViews, two
 * TextViews and a TitleBar. Only the component, root and local field count reach ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;

public abstract class SettingBaseBinding extends ViewDataBinding {
    /**
     * None of the view arguments is kept in a field. SettingBinding passes them in this parameter
     * order.
     */
    public SettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout itemCache, RelativeLayout itemLogout, RelativeLayout itemNo,
        RelativeLayout itemService, RelativeLayout itemUser, RelativeLayout itemVer,
        ImageView iv1, ImageView iv2, TitleBar titleBar, TextView tvSize, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
