/*
 * Click handler that leaves the adapter's empty state and restarts loading: it clears the empty
 * layout, turns the empty view off, refreshes the list, then posts a RefreshStarter.
 */
package app.refresh;

import android.view.View;
import android.widget.FrameLayout;

import com.drametor.framework.refresh.RefreshAdapter;

public final class EmptyClickListener implements View.OnClickListener {

    public final RefreshAdapter refreshAdapter;

    public EmptyClickListener(RefreshAdapter refreshAdapter) {
        this.refreshAdapter = refreshAdapter;
    }

    @Override
    public final void onClick(View v) {
        FrameLayout emptyLayout = refreshAdapter.getEmptyLayout();
        if (emptyLayout != null) {
            emptyLayout.removeAllViews();
        }
        refreshAdapter.setUseEmpty(false);

        refreshAdapter.notifyDataSetChanged();
        // Posting runs the restart later from refreshView's queue rather than inside this click.
        refreshAdapter.refreshView.post(new RefreshStarter(refreshAdapter));
    }
}
