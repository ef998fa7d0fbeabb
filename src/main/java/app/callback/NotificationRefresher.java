/*
 * Runnable that turns off NotificationActivity's refresh spinner when run, the counterpart of
 * NotificationLoader, which turns it on.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.NotificationActivity;

public class NotificationRefresher implements Runnable {
    public final NotificationActivity activity;

    public NotificationRefresher(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
