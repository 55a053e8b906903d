package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;

/**
 * Base for the user binding. Its constructor receives the button, checkbox, container, icon, title
 * bar and both labels, yet forwards only the component, root and field count.
 */
public abstract class UserItemBindingBase extends ViewDataBinding {
   public UserItemBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout button, CheckBox cb, LinearLayout container, ImageView ivIcon, TitleBar titleBar, TextView tvService, TextView tvUser) {
      super(bindingComponent, root, localFieldCount);
   }
}
