/*
 * Abstract ViewDataBinding base taking seven views: four LinearLayouts, a TextView, a MarqueeView
 * and a TitleBar. Only the component, root and local field count reach ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.gongwen.marqueen.MarqueeView;
import com.drametor.framework.view.titlebar.TitleBar;

public abstract class VipBaseBinding extends ViewDataBinding {
    /**
     * The view arguments are not kept. VipBinding passes them in this order.
     */
    public VipBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container, LinearLayout priceContainer, TextView rule,
        MarqueeView simpleMarqueeView, TitleBar titleBar, LinearLayout usersContainer,
        LinearLayout vipDecContainer) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
