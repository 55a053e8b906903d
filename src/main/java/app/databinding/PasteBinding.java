/*
 * Binds a LinearLayout-rooted layout to six child views found by resource id. mapBindings uses the
 * static sViewIds table to fill an array. The private constructor casts each slot into the base
 * constructor, tags the root with this binding, marks the flags dirty and asks for a rebind.
 * executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;

import androidx.databinding.DataBindingComponent;

public class PasteBinding extends PasteBaseBinding {

    /**
     * Filled once in the static block. The ids take slots 1 to 6, and slot 0 is read as the root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.title_bar, 1);
        sViewIds.put(R.id.btm, 2);
        sViewIds.put(R.id.tv_paste, 3);
        sViewIds.put(R.id.tv_clear, 4);
        sViewIds.put(R.id.et, 5);
        sViewIds.put(R.id.btn, 6);
    }

    public final LinearLayout mRootView;

    /**
     * The -1 (all bits set) holds only until the constructor writes 0x1 below.
     */
    public long mDirtyFlags = -1;

    public PasteBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the six id slots plus slot 0, so index 6 fits in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sViewIds));
    }
    private PasteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order. For example, slot 2
        // (R.id.btm) becomes btm and slot 6 becomes btn. A view of another class at that id throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[6]
            , (EditText) bindings[5]
            , (TitleBar) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        // Storing this binding under the library's dataBinding tag lets
        // DataBindingUtil.getBinding(root) return it.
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
            // No view is written. Zeroing the flags is the whole effect, so hasPendingBindings
            // turns false afterward.
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, such as the 0x1 left by the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
