/*
 * Builds the recommended videos list on VideoPlayerActivity from a videos reply. onSuccess clears
 * recommendedVideos and adds every video except the one whose id equals the video_id extra. It
 * then either binds a VideoAdapter in "player" mode and shows the section, or hides it. The
 * loading indicator is hidden on success, on parse failure and in onError alike.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import com.welbetec.lgrstudy.activity.VideoPlayerActivity;

import app.adapter.VideoAdapter;
import app.model.VideoItem;
import app.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerCallback implements ResponseListener {
    public final VideoPlayerActivity activity;

    public VideoPlayerCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject dataObject = new JSONObject(response);
            // Cleared before parsing, so a reply that fails midway leaves only the videos read so
            // far, and the adapter is not replaced.
            activity.recommendedVideos.clear();
            JSONArray videosArray = dataObject.getJSONArray("videos");

            VideoItem video;
            for (int indexInt = 0; indexInt < videosArray.length(); indexInt++) {
                // dataObject is reused for each array element, since the outer reply is no longer
                // needed once the array is taken.
                dataObject = videosArray.getJSONObject(indexInt);

                // Skips the video already playing. For example, with video_id "7", the item whose
                // id is "7" is left out.
                if (!dataObject.getString("id").equals(activity.getIntent().getStringExtra("video_id"))) {
                    video = new VideoItem(dataObject.getString("id"), dataObject.getString("cover_photo"),
                            dataObject.getString("title"), dataObject.getString("link"));
                    activity.recommendedVideos.add(video);
                }
            }

            if (activity.recommendedVideos.size() > 0) {
                VideoAdapter videoAdapter = new VideoAdapter(activity.context, "player",
                        activity.getIntent().getStringExtra("category_id"));
                videoAdapter.videos = activity.recommendedVideos;
                activity.recommendedList.setAdapter(videoAdapter);
                activity.recommendedLayout.setVisibility(View.VISIBLE);
            } else {
                activity.recommendedLayout.setVisibility(View.GONE);
            }

            activity.videosLoading.setVisibility(View.GONE);
        } catch (JSONException e) {
            activity.videosLoading.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
        activity.videosLoading.setVisibility(View.GONE);
    }
}
