/*
 * Sets up the floating icon's view when EasyFloat creates it. Tapping the icon asks the fragment
 * to show the float for the held item, and the close button removes the "icon" float through the
 * shared FloatCloseListener.
 */
package app.home.main;

import android.view.View;

import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.drametor.tishi.R;
import com.drametor.tishi.bean.TichiItem;

public final class FloatIconInvoker implements OnInvokeView {
    public final MainFragment fragment;
    public final TichiItem tichiItem;

    @Override
    public final void invoke(View view) {
        view.findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                fragment.showFloat(tichiItem);
            }
        });
        view.findViewById(R.id.ic_close).setOnClickListener(FloatCloseListener.INSTANCE);
    }

    public FloatIconInvoker(MainFragment fragment, TichiItem tichiItem) {
        this.fragment = fragment;
        this.tichiItem = tichiItem;
    }
}
