package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the main-tabs binding. Its constructor accepts the container, tabs, tab bar and labels,
 * but passes only the component, root and field count upward.
 */
public abstract class MainTabsBindingBase extends ViewDataBinding {
   public MainTabsBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout mainContainer, RelativeLayout mainTab1, RelativeLayout mainTab2, RelativeLayout mainTabAdd, LinearLayout mainTabs, TextView tv1, TextView tv2) {
      super(bindingComponent, root, localFieldCount);
   }
}
