/*
 * Runnable that shows the refresh indicator, resets the adapter's RefreshState (status 1, message
 * cleared, page kept), and passes that same object to loadData.
 */
package app.refresh;

import com.drametor.framework.refresh.RefreshAdapter;

public final class RefreshStarter implements Runnable {

    public final RefreshAdapter refreshAdapter;

    public RefreshStarter(RefreshAdapter refreshAdapter) {
        this.refreshAdapter = refreshAdapter;
    }

    @Override
    public final void run() {
        refreshAdapter.refreshView.setRefreshing(true);

        RefreshState state = refreshAdapter.getPage();
        state.reset();
        refreshAdapter.loadData(state);
    }
}
