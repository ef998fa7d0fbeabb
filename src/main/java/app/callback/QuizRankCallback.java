/*
 * Handles the rank reply after a quiz is submitted. On result "1" it stores the rank and user
 * count from the reply, turns the activity's correct count, total time and remaining time into
 * strings, and then shows the result. Any other result shows a toast.
 */
package app.callback;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.QuizActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizRankCallback implements ResponseListener {
    public final QuizActivity activity;

    public QuizRankCallback(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        this.activity.progressDialog.dismiss();
        this.activity.messageHelper.showToast(this.activity.context, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);

            if (jsonResponse.getString("result").equals("1")) {
                this.activity.rank = jsonResponse.getString("rank");
                this.activity.totalUsers = jsonResponse.getString("total_user");
                this.activity.correct = String.valueOf(this.activity.correctCount);
                // Milliseconds become whole seconds by integer division, so 95400 ms is stored as
                // "95".
                this.activity.totalTime = String.valueOf(this.activity.totalMillis / 1000);
                this.activity.remainTime = String.valueOf(this.activity.remainingMillis / 1000);

                // All five string fields are set before showResult is called with the activity.
                QuizActivity.showResult(this.activity);
            } else {
                this.activity.messageHelper.showToast(this.activity.context, "Something went wrong.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse errors go through onError, so the toast shows the parse-error string and the
            // dialog is closed.
            onError(this.activity.context.getString(R.string.parse_error));
        }

        this.activity.progressDialog.dismiss();
    }
}
