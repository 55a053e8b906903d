package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;

/**
 * Base for the clip-text binding. Its constructor takes each mapped view in layout-name order but
 * forwards only the component, root and field count to ViewDataBinding.
 */
public abstract class ClipTextBindingBase extends ViewDataBinding {
   public ClipTextBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout btm, TextView btn, EditText et1, EditText et2, LinearLayout itemTiqu, TitleBar titleBar, TextView tvClear, TextView tvInfo, TextView tvPaste) {
      super(bindingComponent, root, localFieldCount);
   }
}
