/*
 * Runnable that stops the audio list's pull-to-refresh spinner when run, by clearing the
 * refreshing flag on the activity's refresh layout.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.AudioListActivity;

public class AudioRefreshTask implements Runnable {
    public final AudioListActivity activity;

    public AudioRefreshTask(AudioListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
