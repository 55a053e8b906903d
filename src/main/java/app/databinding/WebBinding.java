/*
 * Maps three views into WebBaseBinding. This layout's root is a RelativeLayout, not a
 * LinearLayout. The constructor builds the slot array from sViewIds, tags the root, then sets the
 * dirty flag and requests a rebind. executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;
import com.drametor.tishi.webapp.web.WebAppView;

import androidx.databinding.DataBindingComponent;

public class WebBinding extends WebBaseBinding {

    /**
     * title_bar, web_view and loading_view take slots 1 to 3. Slot 0 is the root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.title_bar, 1);
        sViewIds.put(R.id.web_view, 2);
        sViewIds.put(R.id.loading_view, 3);
    }

    /**
     * Slot 0 is cast to RelativeLayout, so a different root type throws ClassCastException.
     */
    public final RelativeLayout mRootView;

    public long mDirtyFlags = -1;

    public WebBinding(DataBindingComponent bindingComponent, View root) {
        // 4 = three id slots plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewIds));
    }
    private WebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In parameter order: loadingView is slot 3, titleBar is slot 1 and webView is slot 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TitleBar) bindings[1]
            , (WebAppView) bindings[2]
            );
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        // DataBindingUtil.getBinding(root) retrieves this binding through the tag.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets bit 0x1 under the lock before requestRebind().
        synchronized(this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flags are cleared. No view is updated.
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
