/*
 * Abstract ViewDataBinding base for a layout with a LinearLayout, two TextViews, an EditText, a
 * TitleBar and two more TextViews. The constructor accepts these views but passes only the
 * component, root and local field count upward.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;

public abstract class PasteBaseBinding extends ViewDataBinding {
    /**
     * The view arguments are not stored in any field here. PasteBinding supplies them in this
     * parameter order.
     */
    public PasteBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout btm, TextView btn, EditText et, TitleBar titleBar, TextView tvClear,
        TextView tvPaste) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
