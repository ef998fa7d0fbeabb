/*
 * Click handler that, only while the splash dialog is showing, cancels it and finishes
 * SplashActivity along with the activities below it that share its affinity.
 */
package app.callback;

import android.view.View;

import com.welbetec.lgrstudy.activity.SplashActivity;

public class SplashExitClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog.isShowing()) {
            activity.dialog.cancel();
            activity.finishAffinity();
        }
    }
}
