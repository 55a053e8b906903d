/*
 * Binding for the main tab layout. The root is mapped into eight slots: slot 0 is a RelativeLayout
 * root, and slots 1–7 from sViewsWithIds hold the tab bar, the tabs, their labels and the content
 * container. No variables are bound; dirtyFlags alone tracks pending work, being 1 after
 * construction and 0 once executeBindings has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drametor.tishi.R;

public class MainTabsBinding extends MainTabsBindingBase {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;
   public final RelativeLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.main_tabs, 1);
      sViewsWithIds.put(R.id.main_tab1, 2);
      sViewsWithIds.put(R.id.tv1, 3);
      sViewsWithIds.put(R.id.main_tab_add, 4);
      sViewsWithIds.put(R.id.main_tab2, 5);
      sViewsWithIds.put(R.id.tv2, 6);
      sViewsWithIds.put(R.id.main_container, 7);
   }

   public MainTabsBinding(DataBindingComponent bindingComponent, View root) {
      // The count 8 must exceed the highest slot in sViewsWithIds (7), since slot 0 holds the
      // root.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sViewsWithIds));
   }

   // Receives the views mapped once from the root view.
   private MainTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Each cast must match the view's type in the layout; a mismatch fails with
      // ClassCastException when the binding is built.
      super(bindingComponent, root, 0, (RelativeLayout) bindings[7], (RelativeLayout) bindings[2], (RelativeLayout) bindings[5], (RelativeLayout) bindings[4], (LinearLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[6]);
      this.rootLayout = (RelativeLayout) bindings[0];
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
         // Any non-zero value counts as pending, so both the -1 field default and the 1 set at
         // construction report true.
         if (this.dirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }
}
