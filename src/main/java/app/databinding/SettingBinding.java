/*
 * Binds a LinearLayout-rooted layout to eleven views looked up by resource id. sViewIds tells
 * mapBindings which slot of the returned array each id fills. The constructor casts those slots
 * into SettingBaseBinding, registers itself on the root and flags one pending rebind.
 * executeBindings and hasPendingBindings only clear and read that flag word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;

import androidx.databinding.DataBindingComponent;

public class SettingBinding extends SettingBaseBinding {

    /**
     * Eleven ids take slots 1 to 11 in the listed order. Slot 0 is read as the root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.title_bar, 1);
        sViewIds.put(R.id.item_service, 2);
        sViewIds.put(R.id.item_user, 3);
        sViewIds.put(R.id.item_cache, 4);
        sViewIds.put(R.id.iv2, 5);
        sViewIds.put(R.id.tv_size, 6);
        sViewIds.put(R.id.item_ver, 7);
        sViewIds.put(R.id.iv1, 8);
        sViewIds.put(R.id.tv_version, 9);
        sViewIds.put(R.id.item_no, 10);
        sViewIds.put(R.id.item_logout, 11);
    }

    public final LinearLayout mRootView;

    /**
     * Starts at -1, but the constructor replaces it with 0x1 before requestRebind().
     */
    public long mDirtyFlags = -1;

    public SettingBinding(DataBindingComponent bindingComponent, View root) {
        // 12 = eleven id slots plus slot 0. The array needs length 12 so that index 11 exists.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sViewIds));
    }
    private SettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order. For example, itemCache is slot 4
        // (R.id.item_cache), itemLogout is slot 11 and tvVersion is slot 9. A view of another type
        // at any of these ids throws ClassCastException.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (TitleBar) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            );
        // Slot 0 is the layout root, read as a LinearLayout.
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        // DataBindingUtil.getBinding(root) can retrieve this binding through that tag.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Only bit 0x1 is set before requestRebind() runs. The lock matters because Java need not write a
        // plain long in one step.
        synchronized(this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated. Resetting to 0 is all this does.
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, such as the constructor's 0x1, makes this return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
