/*
 * Click handler for a dialog on SplashActivity; it closes that dialog and opens the Play Store
 * listing for this app.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welbetec.lgrstudy.activity.SplashActivity;

public class UpdateAppClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public UpdateAppClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Acts only while the dialog shows; opens the app's store page.
        if (activity.dialog.isShowing()) {
            activity.dialog.cancel();
            // The listing URL comes from getPackageName(), so it follows the id of the installed
            // package rather than a fixed string.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
