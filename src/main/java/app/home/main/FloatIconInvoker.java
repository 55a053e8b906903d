package app.home.main;

import android.view.View;

import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.drametor.tishi.R;
import com.drametor.tishi.bean.TichiItem;

/**
 * Wires the float view's icon and close buttons; holds the fragment and item that an icon click
 * hands to showFloat.
 */
public final class FloatIconInvoker implements OnInvokeView {
    public final MainFragment fragment;
    public final TichiItem tichiItem;

    @Override // com.lzf.easyfloat.interfaces.OnInvokeView
    public final void invoke(View view) {
        // Each click passes the item captured at construction, not one looked up at click time.
        view.findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                FloatIconInvoker floatIconInvoker = FloatIconInvoker.this;
                MainFragment fragment = floatIconInvoker.fragment;
                TichiItem tichiItem = floatIconInvoker.tichiItem;
                int i = MainFragment.DEFAULT_VALUE;
                fragment.showFloat(tichiItem);
            }
        });
        // One shared listener serves every float's close button.
        view.findViewById(R.id.ic_close).setOnClickListener(FloatCloseListener.INSTANCE);
    }

    public FloatIconInvoker(MainFragment fragment, TichiItem tichiItem) {
        this.fragment = fragment;
        this.tichiItem = tichiItem;
    }
}
