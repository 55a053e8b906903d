/*
 * Binding for a user layout with a title bar, icon, button, checkbox, and user and service labels.
 * mapBindings fills eight slots: slot 0 is the LinearLayout root and slots 1–7 come from
 * sViewsWithIds. The constructor passes them to the base in its parameter order. No variables are
 * bound, so executeBindings only clears dirtyFlags, and hasPendingBindings reports whether that
 * has happened since construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.R;

public class UserItemBinding extends UserItemBindingBase {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;
   public final LinearLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.title_bar, 1);
      sViewsWithIds.put(R.id.container, 2);
      sViewsWithIds.put(R.id.iv_icon, 3);
      sViewsWithIds.put(R.id.button, 4);
      sViewsWithIds.put(R.id.cb, 5);
      sViewsWithIds.put(R.id.tv_user, 6);
      sViewsWithIds.put(R.id.tv_service, 7);
   }

   public UserItemBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sViewsWithIds));
   }

   // Receives the views mapped once from the root view.
   private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The order follows the base parameters: button is slot 4, cb 5, container 2, icon 3, title
      // bar 1, service 7 and user 6.
      super(bindingComponent, root, 0, (LinearLayout) bindings[4], (CheckBox) bindings[5], (LinearLayout) bindings[2], (ImageView) bindings[3], (TitleBar) bindings[1], (TextView) bindings[7], (TextView) bindings[6]);
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      root.setTag(androidx.databinding.library.R.id.dataBinding, this);
      // Synchronized because executeBindings and hasPendingBindings read and write dirtyFlags
      // under the same lock.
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
