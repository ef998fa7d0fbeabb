/*
 * Runnable that ends ResultListActivity's pull-to-refresh spinner when run; it changes nothing
 * else on screen.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.ResultListActivity;

public class ResultListRefresher implements Runnable {
    public final ResultListActivity activity;

    public ResultListRefresher(ResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
