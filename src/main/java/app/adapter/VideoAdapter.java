/*
 * Binds VideoItem entries to custom_videos rows and opens a player on tap, passing the category id
 * given at construction along with the video's id, title and link. A thumbnail comes from a
 * coverPhoto that already starts with "http", from a coverPhoto path joined to the admin server
 * base, or, for a YouTube link with no cover, from the image YouTube serves for the video id taken
 * from the link. Any other video falls back to the app logo. The source string decides whether a
 * tap also finishes the hosting activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.VideoPlayerActivity;
import com.welbetec.lgrstudy.activity.YoutubePlayerActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import app.model.VideoItem;
import app.network.ApiRequest;

/**
 * Lists videos with their thumbnails; a click opens the YouTube player for a YouTube link and
 * VideoPlayerActivity for any other.
 */
public class VideoAdapter extends RecyclerView.Adapter {

    public ArrayList<VideoItem> videos = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    /**
     * source is compared to "player" on every tap, so it must not be null; when it matches,
     * context must be an Activity.
     */
    public String source, categoryId;


    public class VideoHolder extends RecyclerView.ViewHolder {

        public RelativeLayout videoLayout;
        public SimpleDraweeView thumbnailView;
        public AppCompatTextView titleText;

        public VideoHolder(View itemView) {
            super(itemView);

            thumbnailView = (SimpleDraweeView) itemView.findViewById(R.id.imgVideo);
            titleText = (AppCompatTextView) itemView.findViewById(R.id.txtTitle);

            videoLayout = (RelativeLayout) itemView.findViewById(R.id.rlVideo);
            videoLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A holder that is being removed or is not yet laid out has no position (-1),
                    // and the tap is ignored rather than indexing the list with it.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    VideoItem video = videos.get(getAdapterPosition());

                    Intent videoIntent;

                    // The same two substrings choose the YouTube path here and in the thumbnail
                    // logic, so both places have to change together.
                    if (video.link.contains("youtube.com") || video.link.contains("youtu.be/")) {
                        videoIntent = new Intent(context, YoutubePlayerActivity.class);
                    }
                    else {
                        videoIntent = new Intent(context, VideoPlayerActivity.class);
                    }

                    videoIntent.putExtra("category_id", categoryId);
                    videoIntent.putExtra("video_id", video.id);
                    videoIntent.putExtra("video_title", video.title);
                    videoIntent.putExtra("video_link", video.link);

                    // When shown inside a player, close the current player before opening the next video
                    if (source.equals("player")) {
                        ((Activity) context).finish();
                    }

                    // The intent is started after finish, so the new player replaces the old one
                    // instead of staying above it in the back stack.
                    context.startActivity(videoIntent);
                }
            });
        }
    }

    public VideoAdapter(Context context, String playerSource, String categoryId) {
        this.context = context;
        this.source = playerSource;
        this.categoryId = categoryId;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_videos, parent, false);
        VideoHolder videoHolder = new VideoHolder(view);
        return videoHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoHolder videoHolder = (VideoHolder) holder;

        VideoItem video = videos.get(position);

        videoHolder.titleText.setText(video.title);

        // A coverPhoto starting with "http", which also covers "https", is used unchanged.
        if (video.coverPhoto.startsWith("http")) {

            videoHolder.thumbnailView.setImageURI(video.coverPhoto);
        }
        else if (!video.coverPhoto.equals("")) {

            // A relative cover path such as "img/v1.jpg" is appended to the admin base and passed
            // through ApiRequest.serverUrl before it is loaded.
            videoHolder.thumbnailView.setImageURI(ApiRequest.serverUrl(new StringBuilder("http://admin.studyportal.example/").append(video.coverPhoto).toString()));
        }
        else {

            // Without a thumbnail, YouTube links use the thumbnail YouTube serves for the video id
            if (video.link.contains("youtube.com") || video.link.contains("youtu.be/")) {

                String url = video.link;
                String youtubeId = null;

                if (url.contains("youtu.be/")) {

                    // For a short link ending in "youtu.be/abc123" the id is everything after the
                    // marker, here "abc123".
                    youtubeId = url.split("youtu.be/")[1];
                }
                else {

                    try {

                        // The id is the value of the "v" query parameter
                        URL finalUrl = new URL(url);
                        String query = finalUrl.getQuery();
                        // A URL with no query gives no pairs and leaves youtubeId null; for the
                        // query "v=abc&t=5" the pairs are "v=abc" and "t=5", and the first gives
                        // "abc".
                        for (String pair : query == null ? new String[0] : query.split("&")) {
                            String[] kv = pair.split("=");
                            if (kv[0].equals("v")) {
                                youtubeId = kv[1];
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }

                // The id goes between the fixed image host path and "/0.jpg" to form the thumbnail
                // address.
                videoHolder.thumbnailView.setImageURI(ApiRequest.serverUrl(new StringBuilder("http://img.youtube.com/vi/").append(youtubeId).append("/0.jpg").toString()));
            }
            else {
                // With neither a cover nor a YouTube link, the row shows the app logo drawable.
                videoHolder.thumbnailView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_logo));
            }
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
