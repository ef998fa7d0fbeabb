/*
 * Runnable that stops the pull-to-refresh spinner on the mock category screen. It only touches
 * that screen's refresh layout.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.MockCategoryActivity;

public class MockCategoryRefreshTask implements Runnable {
    public final MockCategoryActivity activity;

    public MockCategoryRefreshTask(MockCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.setRefreshing(false);
    }
}
