/*
 * Single-method callback that receives a RefreshState when notified of a change.
 */
package app.refresh;

public interface RefreshListener {

    void onStateChanged(RefreshState state);

}
