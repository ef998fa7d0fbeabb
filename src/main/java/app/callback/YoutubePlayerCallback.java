/*
 * Builds YoutubePlayerActivity's recommendations from a videos reply. videoList is cleared and
 * refilled with every video whose id differs from the video_id extra. A non-empty list is bound to
 * recyclerView through a VideoAdapter in "player" mode with the category_id extra, while an empty
 * one hides recomLayout. The progress bar is hidden after success, parse failure or onError.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import com.welbetec.lgrstudy.activity.YoutubePlayerActivity;

import app.adapter.VideoAdapter;
import app.model.VideoItem;
import app.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubePlayerCallback implements ResponseListener {
    public final YoutubePlayerActivity activity;

    public YoutubePlayerCallback(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject dataObject = new JSONObject(response);
            // Clearing first means a repeated reply replaces the list instead of adding to it. A
            // parse failure midway leaves the partial list without rebinding the adapter.
            activity.videoList.clear();
            JSONArray videosArray = dataObject.getJSONArray("videos");

            VideoItem video;
            for (int indexInt = 0; indexInt < videosArray.length(); indexInt++) {
                dataObject = videosArray.getJSONObject(indexInt);

                // The currently playing id is excluded, so a reply holding only that video gives
                // an empty list and hides the section.
                if (!dataObject.getString("id").equals(activity.getIntent().getStringExtra("video_id"))) {
                    video = new VideoItem(dataObject.getString("id"), dataObject.getString("cover_photo"),
                            dataObject.getString("title"), dataObject.getString("link"));

                    activity.videoList.add(video);
                }
            }
            if (activity.videoList.size() > 0) {
                VideoAdapter adapter = new VideoAdapter(activity.context, "player",
                        activity.getIntent().getStringExtra("category_id"));
                adapter.videos = activity.videoList;
                activity.recyclerView.setAdapter(adapter);

                activity.recomLayout.setVisibility(View.VISIBLE);
            } else {
                activity.recomLayout.setVisibility(View.GONE);
            }

            activity.progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            activity.progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
