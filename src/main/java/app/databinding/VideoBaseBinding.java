/*
 * Abstract ViewDataBinding base over a TextView, a TitleBar and a MyJzvd. The constructor keeps
 * none of the views and forwards only the first three arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drametor.framework.view.titlebar.TitleBar;
import com.drametor.tishi.view.MyJzvd;

public abstract class VideoBaseBinding extends ViewDataBinding {
    public VideoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btn,
        TitleBar titleBar, MyJzvd video) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
