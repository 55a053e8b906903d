package barx.apply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import barx.model.StatusBarConfig;

import androidx.lifecycle.LifecycleOwner;

public abstract class BarApplier {
    public final LifecycleOwner host;
    public StatusBarConfig config;

    public BarApplier(LifecycleOwner host, StatusBarConfig config) {
        this.host = host;
        this.config = config;
    }

    /**
     * A host that is neither a FragmentActivity nor a Fragment is silently ignored.
     */
    public void apply() {
        // Use specific implementation based on host type
        if (host instanceof FragmentActivity) {
            applyToActivity((FragmentActivity) host);
        } else if (host instanceof Fragment) {
            applyToFragment((Fragment) host);
        }
    }

    public abstract void applyToActivity(FragmentActivity activity);

    public abstract void applyToFragment(Fragment fragment);

    /**
     * Stores colorRes as the tint and resets color and alpha to the values reset() uses. It
     * mutates the shared config and returns this for chaining.
     */
    public BarApplier setBarColor(int colorRes) {
        config.statusBarColor.color = -16777217;
        config.statusBarColor.alpha = -1;
        config.statusBarColor.tint = colorRes;
        return this;
    }

}
