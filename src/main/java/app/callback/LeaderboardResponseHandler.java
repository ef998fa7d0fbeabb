/*
 * Fills the leaderboard screen from the server response. Each entry of the leaderboard array
 * becomes a LeaderboardEntry appended to the activity's list. The user's own row is then built
 * from the session (name, photo) and from string extras on the launching intent (rank, times,
 * correct answers). Finally an adapter bound to that list is set on the recycler view, and the
 * progress dialog is dismissed however far the work got.
 */
package app.callback;

import android.net.Uri;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.LeaderboardActivity;

import app.adapter.LeaderboardAdapter;
import app.model.LeaderboardEntry;
import app.network.ApiRequest;
import app.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderboardResponseHandler implements ResponseListener {
    public final LeaderboardActivity activity;

    public LeaderboardResponseHandler(LeaderboardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String results) {

        JSONObject object = null;
        try {
            object = new JSONObject(results);

            JSONArray jsonArray = object.getJSONArray("leaderboard");

            LeaderboardEntry entry;
            JSONObject entryJsonObject;

            // Entries are appended in response order; items already in the activity list are kept,
            // so a repeated call adds to them.
            for (int i = 0; i< jsonArray.length(); i++){
                entryJsonObject = jsonArray.getJSONObject(i);

                // Every field is read with getString, so one missing key aborts the loop and skips
                // everything after it in the try.
                entry = new LeaderboardEntry(entryJsonObject.getString("name"),entryJsonObject.getString("user_photo")
                        , entryJsonObject.getString("rank"),entryJsonObject.getString("total_time")
                        , entryJsonObject.getString("remain_time"),entryJsonObject.getString("correct_ques"));

                activity.leaderboardItems.add(entry);
            }

            //set user details

            activity.rankView.setText(activity.getIntent().getStringExtra("user_rank"));
            activity.nameView.setText(activity.session.getUserDetails().get("name"));

            // An empty stored photo path falls back to the bundled drawable; a missing photo key
            // throws here and is caught below.
            if(!activity.session.getUserDetails().get("photo").equals("")){
                activity.photoView.setImageURI(Uri.parse(ApiRequest.serverUrl("http://admin.studyapp.example/"
                        +activity.session.getUserDetails().get("photo"))));
            }else {
                activity.photoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.a_man));
            }

            // Elapsed time is total minus remaining, e.g. total_time "600" and remain_time "150"
            // give 450, which is passed to formatTime; a missing or non-numeric extra throws and
            // skips the rest.
            int ct = Integer.parseInt(activity.getIntent().getStringExtra("total_time"))
                    -Integer.parseInt(activity.getIntent().getStringExtra("remain_time"));
            activity.timeView.setText(activity.formatTime(ct));
            activity.pointsView.setText(activity.getIntent().getStringExtra("correct_ques"));

            //set adapter

            LeaderboardAdapter adapter = new LeaderboardAdapter(activity.context);
            // The adapter is given the activity's own list object, not a copy.
            adapter.items = activity.leaderboardItems;
            activity.recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dismissed outside the try, so the dialog closes even when building the screen fails
        // part-way.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        activity.progressDialog.dismiss();
        activity.messenger.showSnackbar(activity.rootLayout,error);
    }
}
