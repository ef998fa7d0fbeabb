/*
 * Handles the server's reply to a quiz submission. When result is "1", it copies the rank, user
 * count, correct count and both times into QuizActivity's public fields and then calls showResult.
 * Any other result shows a snackbar on the activity's root layout. The progress dialog is
 * dismissed on every path.
 */
package app.callback;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.QuizActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizReattemptCallback implements ResponseListener {
    public final QuizActivity activity;

    public QuizReattemptCallback(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        this.activity.progressDialog.dismiss();
        this.activity.messageHelper.showSnackbar(this.activity.rootLayout, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);

            if (jsonResponse.getString("result").equals("1")) {
                this.activity.rank = jsonResponse.getString("rank");
                this.activity.totalUsers = jsonResponse.getString("total_user");
                this.activity.correct = jsonResponse.getString("correct_ques");
                this.activity.totalTime = jsonResponse.getString("total_time");
                this.activity.remainTime = jsonResponse.getString("remain_time");
                // showResult is given only the activity, so it depends on all five fields above
                // being set before this call.
                QuizActivity.showResult(this.activity);
            } else {
                this.activity.messageHelper.showSnackbar(this.activity.rootLayout, "Something went wrong.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure goes through onError, which dismisses the dialog and shows the
            // parse_error text; the dismiss below still runs afterwards.
            onError(this.activity.context.getString(R.string.parse_error));
        }

        this.activity.progressDialog.dismiss();
    }
}
