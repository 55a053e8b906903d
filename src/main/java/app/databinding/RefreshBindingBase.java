package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.refresh.RefreshView;

/**
 * Base for the refresh binding; it takes the RefreshView but hands only the component, root and
 * field count to ViewDataBinding.
 */
public abstract class RefreshBindingBase extends ViewDataBinding {
   public RefreshBindingBase(Object bindingComponent, View root, int localFieldCount, RefreshView refreshView) {
      super(bindingComponent, root, localFieldCount);
   }
}
