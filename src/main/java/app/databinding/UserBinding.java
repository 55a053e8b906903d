/*
 * Binds a LinearLayout-rooted layout to seventeen views found by resource id. The static sViewIds
 * table assigns each id a slot in the array that mapBindings returns. The private constructor
 * casts the slots into UserBaseBinding, tags the root with this binding, sets flag 0x1 and
 * requests a rebind. executeBindings clears the flags without writing to any view, and
 * hasPendingBindings reports whether any flag remains.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;

import androidx.databinding.DataBindingComponent;

public class UserBinding extends UserBaseBinding {

    /**
     * Seventeen ids fill slots 1 to 17, and slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.title_bar, 1);
        sViewIds.put(R.id.user_container, 2);
        sViewIds.put(R.id.user_icon, 3);
        sViewIds.put(R.id.user_login, 4);
        sViewIds.put(R.id.user_top_container, 5);
        sViewIds.put(R.id.user_name, 6);
        sViewIds.put(R.id.user_vip_type, 7);
        sViewIds.put(R.id.user_expire, 8);
        sViewIds.put(R.id.user_vip_container, 9);
        sViewIds.put(R.id.user_vip_name, 10);
        sViewIds.put(R.id.user_vip_time, 11);
        sViewIds.put(R.id.user_btn_vip, 12);
        sViewIds.put(R.id.item_invite, 13);
        sViewIds.put(R.id.item_share, 14);
        sViewIds.put(R.id.item_help, 15);
        sViewIds.put(R.id.item_contact, 16);
        sViewIds.put(R.id.item_setting, 17);
    }

    public final LinearLayout mRootView;

    /**
     * -1 is replaced by 0x1 in the constructor. Only executeBindings sets it to 0.
     */
    public long mDirtyFlags = -1;

    public UserBinding(DataBindingComponent bindingComponent, View root) {
        // 18 = seventeen id slots plus slot 0, so index 17 is in range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sViewIds));
    }
    private UserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so slot numbers jump around: itemContact is
        // slot 16 (R.id.item_contact), titleBar is slot 1 and userVipType is slot 7. A wrong view
        // type at any id throws ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[14]
            , (TitleBar) bindings[1]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[8]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            );
        // Slot 0 is the root, cast to LinearLayout.
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        // This lets DataBindingUtil.getBinding(root) return this object.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Only bit 0x1 is set before requestRebind(). The lock keeps the long write whole.
        synchronized(this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flags change. The views are left as they are.
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The 0x1 from construction keeps this true until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
