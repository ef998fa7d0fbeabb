/*
 * Shows a mock test's rank and total user count on MockResultActivity from a JSON reply. A result
 * of "1" reveals the nsvResult view, then stores and displays rank and total_user. A result of "0"
 * puts a fixed error text into errorView, and onError puts the message there instead.
 */
package app.callback;

import android.view.View;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.MockResultActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MockResultCallback implements ResponseListener {
    public final MockResultActivity activity;

    public MockResultCallback(MockResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject rankingObject;
            rankingObject = new JSONObject(response);
            // Any other result value changes nothing on screen; only the progress dialog is
            // closed.
            if (rankingObject.getString("result").equals("1")) {
                activity.findViewById(R.id.nsvResult).setVisibility(View.VISIBLE);
                activity.rank = rankingObject.getString("rank");
                activity.totalUserCount = rankingObject.getString("total_user");

                activity.rankText.setText(activity.rank);
                activity.totalUsersText.setText(activity.totalUserCount);

            } else if (rankingObject.getString("result").equals("0")) {
                activity.errorView.setText("Some error arrived");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after either branch and after a JSONException, so every parse outcome closes the
        // dialog.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String message) {
        activity.errorView.setText(message);
        activity.progressDialog.dismiss();
    }
}
