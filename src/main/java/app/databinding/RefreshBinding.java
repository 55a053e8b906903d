/*
 * Binding for a layout that holds a single RefreshView under a LinearLayout root. mapBindings
 * fills two slots: slot 0 is the root, stored as rootLayout, and slot 1 is the refresh view,
 * passed to the base. dirtyFlags is the only state hasPendingBindings reports: 1 after
 * construction and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drametor.framework.refresh.RefreshView;
import com.drametor.tishi.R;

public class RefreshBinding extends RefreshBindingBase {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;
   public final LinearLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.refresh_view, 1);
   }

   public RefreshBinding(DataBindingComponent bindingComponent, View root) {
      // Two slots: index 0 for the root plus one for each entry in sViewsWithIds.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sViewsWithIds));
   }

   // Receives the views mapped once from the root view.
   private RefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (RefreshView) bindings[1]);
      this.rootLayout = (LinearLayout) bindings[0];
      // Clears the root's tag once mapping is done; the binding itself is then stored under the
      // dataBinding key below.
      this.rootLayout.setTag(null);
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
