/*
 * Builds status and navigation bar views from a context and a per-bar dark-theme flag.
 */
package barx.config;

import android.content.Context;
import android.view.View;

public interface BarViewFactory {
    View createStatusBarView(Context context, boolean statusBarDarkTheme);
    View createNavigationBarView(Context context, boolean navigationBarDarkTheme);
}
