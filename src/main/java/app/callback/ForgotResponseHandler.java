/*
 * Handles the forgot-password mobile check. A result of "-1" tells the user the number is not
 * registered, while "1" hides the mobile entry layout and shows the verified layout so the next
 * step appears.
 */
package app.callback;

import android.view.View;

import com.welbetec.lgrstudy.activity.ForgotActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotResponseHandler implements ResponseListener {

    public final ForgotActivity activity;

    public ForgotResponseHandler(ForgotActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        activity.progressDialog.dismiss();
        activity.messenger.showSnackbar(activity.rootLayout,error);
    }

    @Override
    public void onSuccess(String results) {
        JSONObject object = null;
        try {
            object = new JSONObject(results);
            // getString is called in each condition, so a missing result field throws and falls to
            // the catch before either branch runs.
            if(object.getString("result").equals("-1")){
                activity.messenger.showSnackbar(activity.rootLayout,"You are not registered with this mobile number.");
            }
            else if(object.getString("result").equals("1")){
                activity.verifyMobileLayout.setVisibility(View.GONE);
                activity.verifiedMobileLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the try block, so the progress dialog closes on every success-path outcome,
        // whether or not the body parsed.
        activity.progressDialog.dismiss();
    }
}
