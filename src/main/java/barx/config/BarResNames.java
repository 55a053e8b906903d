/*
 * Pair of name getters, one for the status bar and one for the navigation bar.
 */
package barx.config;

public interface BarResNames {
    String statusBarName();
    String navigationBarName();
}
