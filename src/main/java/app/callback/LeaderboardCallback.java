/*
 * Turns the leaderboard reply into list rows and the current user's summary on
 * MockLeaderboardActivity. onSuccess first appends one LeaderboardEntry per quiz_leaderboard item
 * to activity.entries. It then fills the user header from the first user_data element, and only at
 * the end binds the list to a new MockLeaderboardAdapter. onError closes the progress dialog and
 * shows the message in a snackbar.
 */
package app.callback;

import android.net.Uri;

import app.adapter.MockLeaderboardAdapter;
import app.model.LeaderboardEntry;
import app.network.ApiRequest;
import app.network.ResponseListener;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.MockLeaderboardActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

public class LeaderboardCallback implements ResponseListener {
    public final MockLeaderboardActivity activity;

    public LeaderboardCallback(MockLeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Any exception, from a missing key to a non-numeric time, jumps to the catch. Entries
        // appended before the failure stay in activity.entries, and the adapter is not set.
        try {
            JSONObject jsonObject = new JSONObject(response);

            LeaderboardEntry entry;
            JSONArray quizArray = jsonObject.getJSONArray("quiz_leaderboard");
            for (int indexInt = 0; indexInt < quizArray.length(); indexInt++) {
                JSONObject itemObject = quizArray.getJSONObject(indexInt);
                entry = new LeaderboardEntry(
                        itemObject.getString("name"),
                        itemObject.getString("user_photo"),
                        itemObject.getString("rank"),
                        itemObject.getString("total_time"),
                        itemObject.getString("remain_time"),
                        itemObject.getString("gain_marks"));

                // Entries are added to whatever the list already holds. They only appear once the
                // adapter is set at the end.
                activity.entries.add(entry);
            }


            // Only the first user_data element is read. An empty array throws, which skips the
            // rest of the header and the adapter.
            JSONObject dataObject = jsonObject.getJSONArray("user_data").getJSONObject(0);
            activity.rankUserText.setText(dataObject.getString("rank"));
            activity.nameUserText.setText(dataObject.getString("name"));

            HashMap<String, String> user = activity.session.getUserDetails();
            // The choice rests on the session's stored photo value, not on this reply. A non-empty
            // value loads the reply's user_photo through ApiRequest.serverUrl; otherwise the
            // bundled a_man drawable is shown.
            if (!user.get("photo").equals(""))
                activity.photoUser.setImageURI(Uri.parse(ApiRequest.serverUrl("http://admin.quizportal.example/" +
                        dataObject.getString("user_photo"))));
            else
                activity.photoUser.setImageDrawable(activity.getResources().getDrawable(R.drawable.a_man));

            // Time used is total minus remaining. For example, total_time "600" and remain_time
            // "150" give 450, which formatTime turns into display text.
            int calculate = (Integer.parseInt(dataObject.getString("total_time")) - Integer.parseInt(dataObject.getString("remain_time")));
            activity.timeUserText.setText(activity.formatTime(calculate));
            activity.pointUserText.setText(dataObject.getString("correct_ques"));

            MockLeaderboardAdapter adapter = new MockLeaderboardAdapter(activity.context);
            adapter.items = activity.entries;
            activity.leaderboardView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try, so the dialog closes whether or not parsing succeeded.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String message) {
        this.activity.progressDialog.dismiss();
        this.activity.messageHelper.showSnackbar(this.activity.rootLayout, message);
    }
}
