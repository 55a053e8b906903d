/*
 * Supplies fixed status and navigation bar names for fragments. Holder keeps one shared instance,
 * created when Holder is first accessed.
 */
package barx.config;

public final class FragmentBarResNames implements BarResNames {

    public static final class Holder {
        public static final FragmentBarResNames instance = new FragmentBarResNames();
    }

    public FragmentBarResNames() {}

    @Override
    public String statusBarName() {
        return "com.zackratos.ultimatebarx.ultimatebarx_fragment_status_bar";
    }

    @Override
    public String navigationBarName() {
        return "com.zackratos.ultimatebarx.ultimatebarx_fragment_navigation_bar";
    }
}
