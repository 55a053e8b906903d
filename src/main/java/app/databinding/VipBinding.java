/*
 * Binds a LinearLayout-rooted layout to seven views found by resource id. sViewIds sets the array
 * slot for each id that mapBindings fills. The constructor casts those slots into VipBaseBinding,
 * tags the root with this binding, sets flag 0x1 and requests a rebind. executeBindings clears the
 * flags without touching the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.gongwen.marqueen.MarqueeView;
import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;

import androidx.databinding.DataBindingComponent;

public class VipBinding extends VipBaseBinding {

    /**
     * Seven ids fill slots 1 to 7, and slot 0 is reserved for the root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.title_bar, 1);
        sViewIds.put(R.id.container, 2);
        sViewIds.put(R.id.vip_dec_container, 3);
        sViewIds.put(R.id.users_container, 4);
        sViewIds.put(R.id.simpleMarqueeView, 5);
        sViewIds.put(R.id.price_container, 6);
        sViewIds.put(R.id.rule, 7);
    }

    public final LinearLayout mRootView;

    /**
     * The initial -1 is overwritten with 0x1 in the constructor.
     */
    public long mDirtyFlags = -1;

    public VipBinding(DataBindingComponent bindingComponent, View root) {
        // 8 = seven id slots plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sViewIds));
    }
    private VipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order. For example, container is slot 2, priceContainer
        // is slot 6, rule is slot 7 and simpleMarqueeView is slot 5. A mismatched view type throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (MarqueeView) bindings[5]
            , (TitleBar) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            );
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets only bit 0x1 before requestRebind(). The lock keeps the long write whole.
        synchronized(this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole effect. No view changes.
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, such as the constructor's 0x1, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
