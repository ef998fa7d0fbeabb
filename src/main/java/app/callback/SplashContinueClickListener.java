/*
 * Click handler that, only while the splash dialog is showing, cancels it, finishes SplashActivity
 * and opens HomeActivity. Clicks after the dialog is gone do nothing.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.welbetec.lgrstudy.activity.HomeActivity;
import com.welbetec.lgrstudy.activity.SplashActivity;

public class SplashContinueClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashContinueClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog.isShowing()) {
            activity.dialog.cancel();
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.finish();
            activity.startActivity(intent);
        }
    }
}
