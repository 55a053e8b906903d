/*
 * Binds a LinearLayout-rooted layout to two views by resource id. The constructor casts the mapped
 * slots into WebViewBaseBinding, tags the root with this binding and flags one rebind.
 * executeBindings then clears that flag without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;
import com.drametor.tishi.view.webview.ProgressWebView;

import androidx.databinding.DataBindingComponent;

public class WebViewBinding extends WebViewBaseBinding {

    /**
     * Two ids take slots 1 and 2, and slot 0 is the root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.title_bar, 1);
        sViewIds.put(R.id.webview, 2);
    }

    public final LinearLayout mRootView;

    public long mDirtyFlags = -1;

    public WebViewBinding(DataBindingComponent bindingComponent, View root) {
        // 3 = two id slots plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sViewIds));
    }
    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // titleBar comes from slot 1 and webview from slot 2. A different view class at either id
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (TitleBar) bindings[1]
            , (ProgressWebView) bindings[2]
            );
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding.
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
            // Zeroing the flags is all this does.
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for the constructor's 0x1 until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
