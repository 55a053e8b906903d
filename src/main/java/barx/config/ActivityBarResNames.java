/*
 * Supplies fixed status and navigation bar names for activities. Holder keeps one shared instance,
 * created when Holder is first accessed.
 */
package barx.config;

public final class ActivityBarResNames implements BarResNames {

    public static final class Holder {
        public static final ActivityBarResNames instance = new ActivityBarResNames();
    }

    public ActivityBarResNames() {}

    @Override
    public String statusBarName() {
        return "com.zackratos.ultimatebarx.ultimatebarx_activity_status_bar";
    }

    @Override
    public String navigationBarName() {
        return "com.zackratos.ultimatebarx.ultimatebarx_activity_navigation_bar";
    }
}
