/*
 * Maps three views of a LinearLayout-rooted layout into a binding array and hands them to
 * RefreshBaseBinding. The constructor tags the root, then sets the dirty flag and requests a
 * rebind. executeBindings clears that flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.refresh.RefreshView;
import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;

import androidx.databinding.DataBindingComponent;

public class RefreshBinding2 extends RefreshBaseBinding {

    /**
     * Ids fill slots 1 to 3, and slot 0 stays for the root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.title_bar, 1);
        sViewIds.put(R.id.refresh_view, 2);
        sViewIds.put(R.id.iv_create, 3);
    }

    public final LinearLayout mRootView;

    public long mDirtyFlags = -1;

    public RefreshBinding2(DataBindingComponent bindingComponent, View root) {
        // 4 = three id slots plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewIds));
    }
    private RefreshBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in base parameter order, not numeric order: 3 is iv_create, 2 is
        // refresh_view, and 1 is title_bar.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (RefreshView) bindings[2]
            , (TitleBar) bindings[1]
            );
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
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
            // Only the flags change here.
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for the 0x1 set at construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
