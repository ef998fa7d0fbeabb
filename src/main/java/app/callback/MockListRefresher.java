/*
 * Runnable that stops MockListActivity's swipe-to-refresh spinner when run; it does nothing else.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.MockListActivity;

public class MockListRefresher implements Runnable {
    public final MockListActivity activity;

    public MockListRefresher(MockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
