/*
 * Binding for the preview screen. mapBindings fills 23 slots from the root view: slot 0 is the
 * root, and slots 1–22 hold the top bar, mode labels, settings panel, seek bars, mirror checkbox
 * and PreviewTiChiView. Unlike the sibling bindings, the root is stored by PreviewBindingBase as
 * rootLayout rather than in this class, so it is usable only after super returns. dirtyFlags is
 * the only state: 1 after construction, 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drametor.tishi.R;
import com.drametor.tishi.view.PreviewTiChiView;

public class PreviewBinding extends PreviewBindingBase {
   /**
    * Twenty-two ids map to slots 1–22; the R.id.root view gets slot 11, which is separate from the
    * layout root in slot 0.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.top, 1);
      sViewsWithIds.put(R.id.left_container, 2);
      sViewsWithIds.put(R.id.tv_normal_mode, 3);
      sViewsWithIds.put(R.id.tv_ai_mode, 4);
      sViewsWithIds.put(R.id.right_container, 5);
      sViewsWithIds.put(R.id.iv_setting, 6);
      sViewsWithIds.put(R.id.tichi_view, 7);
      sViewsWithIds.put(R.id.iv_play_big, 8);
      sViewsWithIds.put(R.id.menu_container, 9);
      sViewsWithIds.put(R.id.menu_out_container, 10);
      sViewsWithIds.put(R.id.root, 11);
      sViewsWithIds.put(R.id.setting_container, 12);
      sViewsWithIds.put(R.id.tv_shuping_mode, 13);
      sViewsWithIds.put(R.id.tv_hengping_mode, 14);
      sViewsWithIds.put(R.id.bar_font_size, 15);
      sViewsWithIds.put(R.id.tv_font_size, 16);
      sViewsWithIds.put(R.id.color_container, 17);
      sViewsWithIds.put(R.id.cb_mirror, 18);
      sViewsWithIds.put(R.id.bar_speed, 19);
      sViewsWithIds.put(R.id.tv_speed, 20);
      sViewsWithIds.put(R.id.bar_count_time, 21);
      sViewsWithIds.put(R.id.tv_count_time, 22);
   }

   public PreviewBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sViewsWithIds));
   }

   // Receives the views mapped once from the root view.
   private PreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 0 goes to the base's rootLayout parameter and slot 11 to rootView; swapping them
      // would make rootLayout refer to the inner view.
      super(bindingComponent, root, 0, (SeekBar) bindings[21], (SeekBar) bindings[15], (SeekBar) bindings[19], (CheckBox) bindings[18], (LinearLayout) bindings[17], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[6], (RelativeLayout) bindings[2], (LinearLayout) bindings[9], (View) bindings[10], (RelativeLayout) bindings[5], (RelativeLayout) bindings[11], (RelativeLayout) bindings[0], (LinearLayout) bindings[12], (PreviewTiChiView) bindings[7], (RelativeLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[22], (TextView) bindings[16], (TextView) bindings[14], (TextView) bindings[3], (TextView) bindings[13], (TextView) bindings[20]);
      // Reads the field that PreviewBindingBase assigned during super, so this line must stay
      // after the constructor call.
      this.rootLayout.setTag(null);
      root.setTag(androidx.databinding.library.R.id.dataBinding, this);
      synchronized(this) {
         // Set to 1 before requestRebind() so the binding starts with pending work.
         this.dirtyFlags = 1L;
      }

      // requestRebind schedules executeBindings, which here only clears dirtyFlags.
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
         // For example, right after construction dirtyFlags is 1, so this returns true; after
         // executeBindings it is 0, so it returns false.
         if (this.dirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }
}
