package barx.model;

/**
 * How one owner (activity or fragment) wants its system bars: each bar's background, whether the
 * content is kept clear of the status bar (enabled, the "fit window" flag) and whether the bar
 * shows dark icons for a light background (lightMode).
 */
public class StatusBarConfig {
    public ColorState statusBarColor = new ColorState();
    public ColorState navigationBarColor = new ColorState();
    public boolean enabled = true;
    public boolean lightMode = false;

    public StatusBarConfig() {
        statusBarColor.reset();
        navigationBarColor.reset();
    }
}
