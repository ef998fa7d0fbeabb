/*
 * Reports the outcome of a feedback submission by comparing the server's result field as a string:
 * "-1" shows a failure message, and "1" shows a success message and clears the feedback input.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.FeedbackActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackResponseHandler implements ResponseListener {
    public final FeedbackActivity activity;

    public FeedbackResponseHandler(FeedbackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        // Network errors skip parsing and show the error text as given.
        activity.progressDialog.dismiss();
        activity.messenger.showSnackbar(activity.rootLayout,error);
    }

    @Override
    public void onSuccess(String results) {
        JSONObject object = null;
        try {
            object = new JSONObject(results);
            // Any other result value, or a JSON parse error, shows no message at all; only the
            // dialog is dismissed.
            if(object.getString("result").equals("-1")){
                activity.messenger.showSnackbar(activity.rootLayout,"Some error found. Please try again.");
            }
            else if(object.getString("result").equals("1")){
                activity.messenger.showSnackbar(activity.rootLayout,"Your feedback is successfully sent.");
                activity.feedbackInput.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Dismissal sits after the try block, so the progress dialog closes whether parsing
        // succeeds or not.
        activity.progressDialog.dismiss();
    }
}
