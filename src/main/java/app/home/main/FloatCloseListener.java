package app.home.main;

import android.view.View;

import com.lzf.easyfloat.EasyFloat;

/**
 * Shared click handler that dismisses the app-level floating window tagged "icon" through
 * EasyFloat.
 */
public final class FloatCloseListener implements View.OnClickListener {
    public static final FloatCloseListener INSTANCE = new FloatCloseListener();

    @Override
    public final void onClick(View view) {
        EasyFloat.dismissAppFloat("icon");
    }
}
