package barx.apply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.statusbar.StatusBarUtilsKt;
import barx.model.StatusBarConfig;

/**
 * Status-bar builder: set config (fit window, colour, light mode), then apply() colours the bar of
 * the activity, or of the fragment's activity.
 */
public class DefaultStatusBarBuilder extends BarApplier {

    /**
     * Starts from a fresh default config: colour unset, content kept below the bar, light icons.
     */
    public DefaultStatusBarBuilder(LifecycleOwner host) {
        this(host, new StatusBarConfig());
    }

    /**
     * Starts from an existing config, e.g. the one stored for the host.
     */
    public DefaultStatusBarBuilder(LifecycleOwner host, StatusBarConfig config) {
        super(host, config);
    }

    @Override
    public void applyToActivity(FragmentActivity activity) {
        StatusBarUtilsKt.applyStatusBar(activity, config);
    }

    @Override
    public void applyToFragment(Fragment fragment) {
        StatusBarUtilsKt.applyStatusBar(fragment, config, null);
    }
}
