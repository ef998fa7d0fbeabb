/*
 * Runnable that, when run, hides NotificationActivity's error text and turns the refresh spinner
 * on, putting the screen into its loading state.
 */
package app.callback;

import android.view.View;

import com.welbetec.lgrstudy.activity.NotificationActivity;

public class NotificationLoader implements Runnable {
    public final NotificationActivity activity;

    public NotificationLoader(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorText.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(true);
    }
}
