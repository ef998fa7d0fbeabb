/*
 * Decides from the server's version reply whether the splash screen blocks the app, asks for an
 * update or goes on to HomeActivity. onSuccess parses newVersionCode into the activity and
 * compares it with the installed versionCode. onError shows an indefinite snackbar whose RETRY
 * action calls SplashActivity.checkForUpdate again.
 */
package app.callback;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.HomeActivity;
import com.welbetec.lgrstudy.activity.SplashActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashCallback implements ResponseListener {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject onlineObject = new JSONObject(response);
            activity.newVersionCode = Integer.parseInt(onlineObject.getString("newVersionCode"));
            // A negative code blocks. Otherwise, a code higher than the installed one asks for an
            // update, and an equal or lower one continues; for example, server 12 against
            // installed 10 shows the update dialog.
            if (activity.newVersionCode < 0)
                SplashActivity.showBlockedDialog(activity);
            else {
                if (activity.newVersionCode > activity.versionCode) {
                    SplashActivity.showUpdateDialog(activity);
                } else {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.finish();
                    activity.startActivity(intent);
                }
            }

        } catch (JSONException exception) {
            // A parse failure leaves the splash screen as it is, with no dialog and no navigation.
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        Snackbar snackbar = Snackbar.make(activity.rootLayout, message, Snackbar.LENGTH_INDEFINITE);
        int colorAccent = activity.getResources().getColor(R.color.colorAccent);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(colorAccent);
        snackbar.setAction("RETRY", v -> SplashActivity.checkForUpdate(activity));
        snackbar.show();
    }
}
