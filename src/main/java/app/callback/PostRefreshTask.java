/*
 * Runnable that clears the pull-to-refresh spinner on the post screen's refresh layout when it
 * runs.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.PostActivity;

public class PostRefreshTask implements Runnable {

    public final PostActivity activity;

    public PostRefreshTask(PostActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
