/*
 * Maps three views of a LinearLayout-rooted layout into an array and passes them to
 * VideoBaseBinding. The constructor registers the binding on the root and flags a rebind.
 * executeBindings only zeroes the flag, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;
import com.drametor.tishi.view.MyJzvd;

import androidx.databinding.DataBindingComponent;

public class VideoBinding extends VideoBaseBinding {

    /**
     * title_bar, video and btn take slots 1 to 3. Slot 0 is the root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.title_bar, 1);
        sViewIds.put(R.id.video, 2);
        sViewIds.put(R.id.btn, 3);
    }

    public final LinearLayout mRootView;

    public long mDirtyFlags = -1;

    public VideoBinding(DataBindingComponent bindingComponent, View root) {
        // 4 = three id slots plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewIds));
    }
    private VideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameter order decides the casts: btn is slot 3, titleBar is slot 1 and video is
        // slot 2.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TitleBar) bindings[1]
            , (MyJzvd) bindings[2]
            );
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        // DataBindingUtil.getBinding(root) finds this binding through the tag.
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
            // No view is written. Only the flags are cleared.
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction because of the 0x1, and false once executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
