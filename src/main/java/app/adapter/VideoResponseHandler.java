/*
 * Handles the server reply to a single-video request made by SliderAdapter, reusing that adapter's
 * context, progress dialog and message helper. When the reply's result is "1", it opens a player
 * screen with the video's category, id, title and link. Any other result shows a toast. A reply
 * that is not valid JSON, or lacks a key, is reported as a parse error through onError.
 */
package app.adapter;

import android.content.Intent;

import app.network.ResponseListener;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.VideoPlayerActivity;
import com.welbetec.lgrstudy.activity.YoutubePlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoResponseHandler implements ResponseListener {

    public final SliderAdapter sliderAdapter;
    public final String videoId;

    public VideoResponseHandler(SliderAdapter sliderAdapter, String videoId) {
        this.sliderAdapter = sliderAdapter;
        this.videoId = videoId;
    }

    @Override
    public void onError(String error) {
        sliderAdapter.progressDialog.dismiss();
        sliderAdapter.messageHelper.showToast(sliderAdapter.context, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.getString("result").equals("1")){
                Intent videoPlayerIntent;
                // A link containing "youtube.com" or "youtu.be/" opens YoutubePlayerActivity; any
                // other link, such as a direct file address, opens VideoPlayerActivity.
                if(jsonObject.getString("link").contains("youtube.com") || jsonObject.getString("link").contains("youtu.be/"))
                    videoPlayerIntent = new Intent(sliderAdapter.context, YoutubePlayerActivity.class);
                else
                    videoPlayerIntent = new Intent(sliderAdapter.context, VideoPlayerActivity.class);
                videoPlayerIntent.putExtra("category_id", jsonObject.getString("category_id"));
                // The id comes from the request, not the reply, which is why the handler is built
                // with it.
                videoPlayerIntent.putExtra("video_id", videoId);
                videoPlayerIntent.putExtra("video_title", jsonObject.getString("title"));
                videoPlayerIntent.putExtra("video_link", jsonObject.getString("link"));
                sliderAdapter.context.startActivity(videoPlayerIntent);

            }else {
                sliderAdapter.messageHelper.showToast(sliderAdapter.context,"Video is not available.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // onError dismisses the dialog and shows the parse_error text, and the dismiss below
            // still runs afterwards.
            onError(sliderAdapter.context.getString(R.string.parse_error));
        }
        // Reached on every path out of the try, so the dialog closes whether a player opened, the
        // toast appeared or parsing failed.
        sliderAdapter.progressDialog.dismiss();
    }
}
