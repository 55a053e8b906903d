/*
 * View binding for a text-clip layout. The public constructor maps the inflated tree into ten
 * slots: slot 0 is the root and slots 1–9 are the views listed in sViewsWithIds. It then hands
 * those views to the base class. With no bound variables, the only state is dirtyFlags, which is
 * set to 1 at construction, cleared by executeBindings and read by hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;

public class ClipTextBinding extends ClipTextBindingBase {
   /**
    * Maps each layout id to its slot in the array that mapBindings returns; a slot number here
    * must match the index read in the private constructor.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;
   public final LinearLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.title_bar, 1);
      sViewsWithIds.put(R.id.item_tiqu, 2);
      sViewsWithIds.put(R.id.et1, 3);
      sViewsWithIds.put(R.id.tv_info, 4);
      sViewsWithIds.put(R.id.btm, 5);
      sViewsWithIds.put(R.id.tv_paste, 6);
      sViewsWithIds.put(R.id.tv_clear, 7);
      sViewsWithIds.put(R.id.et2, 8);
      sViewsWithIds.put(R.id.btn, 9);
   }

   public ClipTextBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sViewsWithIds));
   }

   // Receives the views mapped once from the root view.
   private ClipTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Views are passed in the base constructor's parameter order, not slot order; for example,
      // slot 5 (btm) comes first after the field count of 0.
      super(bindingComponent, root, 0, (LinearLayout) bindings[5], (TextView) bindings[9], (EditText) bindings[3], (EditText) bindings[8], (LinearLayout) bindings[2], (TitleBar) bindings[1], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[6]);
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      // Tagging the root with this binding lets DataBinding look the binding up from the view
      // later.
      root.setTag(androidx.databinding.library.R.id.dataBinding, this);
      synchronized(this) {
         // Set to 1 before requestRebind() so the binding starts with pending work.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public void executeBindings() {
      synchronized(this) {
         // After this, hasPendingBindings() reports no pending work.
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         boolean pending;
         if (this.dirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }
}
