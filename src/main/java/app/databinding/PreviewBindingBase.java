/*
 * Base for the preview binding. Of all the views its constructor receives, it keeps only
 * rootLayout, the RelativeLayout at slot 0, and passes the component, root and field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.drametor.tishi.view.PreviewTiChiView;

public abstract class PreviewBindingBase extends ViewDataBinding {
   /**
    * Assigned once in the constructor, after super; subclasses read it, as PreviewBinding does
    * when it clears the root's tag.
    */
   public final RelativeLayout rootLayout;

   public PreviewBindingBase(Object bindingComponent, View root, int localFieldCount, SeekBar barCountTime, SeekBar barFontSize, SeekBar barSpeed, CheckBox cbMirror, LinearLayout colorContainer, AppCompatImageView ivPlayBig, AppCompatImageView ivSetting, RelativeLayout leftContainer, LinearLayout menuContainer, View menuOutContainer, RelativeLayout rightContainer, RelativeLayout rootView, RelativeLayout rootLayout, LinearLayout settingContainer, PreviewTiChiView tichiView, RelativeLayout top, TextView tvAiMode, TextView tvCountTime, TextView tvFontSize, TextView tvHengpingMode, TextView tvNormalMode, TextView tvShupingMode, TextView tvSpeed) {
      super(bindingComponent, root, localFieldCount);
      this.rootLayout = rootLayout;
   }
}
