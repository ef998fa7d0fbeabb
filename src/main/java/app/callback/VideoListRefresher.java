/*
 * Runnable that stops VideoListActivity's refresh spinner when run; nothing else is changed.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.VideoListActivity;

public class VideoListRefresher implements Runnable {
    public final VideoListActivity activity;

    public VideoListRefresher(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
