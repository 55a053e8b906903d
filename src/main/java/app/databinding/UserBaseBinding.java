/*
 * Abstract ViewDataBinding base whose constructor takes seventeen views: eight LinearLayouts,
 * seven TextViews, an ImageView and a TitleBar. The view arguments are not stored. Only the
 * component, root and local field count go to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;

public abstract class UserBaseBinding extends ViewDataBinding {
    /**
     * UserBinding fills these parameters from its binding array, in this exact order.
     */
    public UserBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout itemContact, LinearLayout itemHelp, LinearLayout itemInvite,
        LinearLayout itemSetting, LinearLayout itemShare, TitleBar titleBar, TextView userBtnVip,
        LinearLayout userContainer, TextView userExpire, ImageView userIcon, TextView userLogin,
        TextView userName, LinearLayout userTopContainer, LinearLayout userVipContainer,
        TextView userVipName, TextView userVipTime, TextView userVipType) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
