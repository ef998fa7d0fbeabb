/*
 * Checks the video list, the two video players and the audio list against the test server
 * inherited from AppTest. Video rows are opened through open(), which checks that the started
 * intent carries the row's id, title and link, and the link decides whether the YouTube screen or
 * the file player starts. Player tests build the screens directly from an intent with the four
 * extras player() sets, then check playback, the list of other videos and the player's release and
 * resume across stop and start. Audio tests register a media duration with ShadowMediaPlayer so
 * that playing, pausing, seeking and completion can be driven row by row.
 */
package com.welbetec.lgrstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AudioAdapter;
import app.model.VideoItem;

import com.welbetec.lgrstudy.activity.AudioListActivity;
import com.welbetec.lgrstudy.activity.VideoListActivity;
import com.welbetec.lgrstudy.activity.VideoPlayerActivity;
import com.welbetec.lgrstudy.activity.YoutubePlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class MediaTest extends AppTest {

    private static final String YOUTUBE = "https://www.youtube.com/watch?v=Ab12Cd34Ef5";

    /**
     * Unlike HomeTest's row, this forces no layout; it waits until the list has bound a holder at
     * that position.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static int count(RecyclerView list) {
        // Returns 0 while no adapter is set, so waiting on a count can start before the data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Builds the intent a player screen receives: category id, video id, title and link.
     */
    private static Intent player(Class<?> screen, String categoryId, String videoId, String title, String link) {
        return new Intent().setClassName("com.welbetec.lgrstudy", screen.getName())
                .putExtra("category_id", categoryId).putExtra("video_id", videoId)
                .putExtra("video_title", title).putExtra("video_link", link);
    }

    /** Opens the row and returns what it started, checking the four extras. */
    private static Intent open(Activity activity, RecyclerView list, int position, VideoItem video) {
        row(list, position).itemView.performClick();
        // Read at once after the click, so the tap must start the next screen during the click
        // itself.
        Intent next = nextStarted(activity);
        assertEquals(video.id, next.getStringExtra("video_id"));
        assertEquals(video.title, next.getStringExtra("video_title"));
        assertEquals(video.link, next.getStringExtra("video_link"));
        return next;
    }

    private static VideoListActivity videoList() {
        Intent intent = new Intent().putExtra("category", "51").putExtra("category_name", "Video Lessons");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class,
                intent.setClassName("com.welbetec.lgrstudy", VideoListActivity.class.getName())).setup().get();
        // The category "51" returns two videos; the screen is handed back only after both are
        // bound.
        waitFor(() -> count(activity.videoList) == 2);
        return activity;
    }

    @Test
    public void videoListShowsTheCategoryAndOpensEachKindOfLink() {
        VideoListActivity activity = videoList();
        assertEquals("Lesson 2: Percentages", ((android.widget.TextView) row(activity.videoList, 0)
                .itemView.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Row 0 holds a YouTube watch link and row 1 a file under the server, so each opens a
        // different player.
        Intent youtube = open(activity, activity.videoList, 0, activity.videos.get(0));
        assertEquals(YoutubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("51", youtube.getStringExtra("category_id"));
        assertEquals(YOUTUBE, youtube.getStringExtra("video_link"));

        Intent file = open(activity, activity.videoList, 1, activity.videos.get(1));
        assertEquals(VideoPlayerActivity.class.getName(), file.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/video/lesson1.mp4", file.getStringExtra("video_link"));
    }

    @Test
    public void videoListShowsTheErrorWhenTheServerCannotBeReached() {
        // Unreachable address; the finally block puts the test server back so later tests reach
        // it.
        System.setProperty("lgr.server", "http://127.0.0.1:1");
        try {
            VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class,
                    new Intent().setClassName("com.welbetec.lgrstudy", VideoListActivity.class.getName())
                            .putExtra("category", "51")).setup().get();
            waitFor(() -> activity.errorText.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.no_connection_error), activity.errorText.getText().toString());
            assertEquals(View.GONE, activity.progressBar.getVisibility());
            // After the failure the spinner is hidden and the pull-to-refresh indicator has
            // stopped.
            assertFalse(activity.refreshLayout.isRefreshing());
        } finally {
            System.setProperty("lgr.server", server.baseUrl());
        }
    }

    @Test
    public void onlyYoutubeLinksOpenTheYoutubeScreen() {
        VideoListActivity activity = videoList();
        // Replaces the loaded videos with four links; the last has "youtu.be" only in its path on
        // another host, and it opens the file player, so the choice depends on more than the text
        // appearing anywhere in the link.
        activity.videoAdapter.videos = new ArrayList<>(Arrays.asList(
                new VideoItem("7", "", "Short link", "https://youtu.be/Ab12Cd34Ef5"),
                new VideoItem("10", "", "Embed", "https://www.youtube.com/embed/Ab12Cd34Ef5"),
                new VideoItem("8", "", "Mobile page", "https://m.youtube.com/watch?v=Ab12Cd34Ef5"),
                new VideoItem("9", "", "File", "http://cdn.example/youtu.be.mp4")));
        activity.videoAdapter.notifyDataSetChanged();
        String[] expected = {YoutubePlayerActivity.class.getName(), YoutubePlayerActivity.class.getName(),
                YoutubePlayerActivity.class.getName(), VideoPlayerActivity.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            Intent next = open(activity, activity.videoList, i, activity.videoAdapter.videos.get(i));
            assertEquals(expected[i], next.getComponent().getClassName());
        }
    }

    @Test
    public void playerScreenPlaysTheLinkAndListsTheOtherVideos() {
        String link = server.baseUrl() + "/video/lesson1.mp4";
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                player(VideoPlayerActivity.class, "51", "1", "Lesson 1: Fractions", link)).setup();
        VideoPlayerActivity activity = controller.get();
        assertEquals("Lesson 1: Fractions", activity.titleText.getText().toString());
        assertNotNull(activity.player);
        assertEquals(activity.player, activity.playerView.getPlayer());
        // The player's current media item uses the link passed in the intent as its URI.
        assertEquals(link, activity.player.getCurrentMediaItem().playbackProperties.uri.toString());

        // Only one other video is listed because the category's playing video is left out of the
        // recommendations.
        waitFor(() -> count(activity.recommendedList) == 1);
        assertEquals(View.VISIBLE, activity.recommendedLayout.getVisibility());
        assertEquals(View.GONE, activity.videosLoading.getVisibility());
        // the playing video is left out; a recommendation replaces this player
        Intent next = open(activity, activity.recommendedList, 0, activity.recommendedVideos.get(0));
        assertEquals(YoutubePlayerActivity.class.getName(), next.getComponent().getClassName());
        // Opening a recommendation finishes this player, so only one player screen stays open.
        assertTrue(activity.isFinishing());

        // leaving the screen releases the player; coming back resumes where it was
        activity.player.seekTo(5000);
        // Stopping releases the player and nulls the field; starting again builds a new one at the
        // 5000 ms position with playback requested.
        controller.pause().stop();
        assertNull(activity.player);
        controller.start();
        assertEquals(5000, activity.player.getCurrentPosition());
        assertTrue(activity.player.getPlayWhenReady());
        controller.stop().destroy();
    }

    @Test
    public void youtubeScreenShowsTheLinkAndTheOtherVideos() {
        YoutubePlayerActivity activity = Robolectric.buildActivity(YoutubePlayerActivity.class,
                player(YoutubePlayerActivity.class, "51", "2", "Lesson 2: Percentages", YOUTUBE)).setup().get();
        assertEquals("Lesson 2: Percentages", text(activity, R.id.txtTitle));
        assertEquals(YOUTUBE, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        // The recommended list holds only video "1", the category's other video, since "2" is
        // playing.
        waitFor(() -> count(activity.recyclerView) == 1);
        assertEquals("1", activity.videoList.get(0).id);
        assertEquals(View.VISIBLE, activity.recomLayout.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void playerFromANotificationListsNothing() {
        // Category and video id "0" stand for a player opened from a notification; no recommended
        // list is built and its view stays null.
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                player(VideoPlayerActivity.class, "0", "0", "News", server.baseUrl() + "/video/lesson1.mp4")).setup().get();
        assertEquals(View.GONE, activity.recommendedLayout.getVisibility());
        assertNull(activity.recommendedList);
    }

    private static AudioAdapter.AudioViewHolder audioRow(AudioListActivity activity, int position) {
        return (AudioAdapter.AudioViewHolder) row(activity.audioList, position);
    }

    private static int icon(AudioAdapter.AudioViewHolder holder) {
        // Compares the button's icon by the resource id its drawable was created from.
        return shadowOf(holder.playPauseButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void audioListPlaysPausesSeeksAndResetsARow() {
        // Registers a 10000 ms duration for this data source so the shadow player can prepare and
        // play it; the seek bar's max below comes from it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://admin.learnhub.example/audio/lesson1.wav"),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        AudioListActivity activity = Robolectric.buildActivity(AudioListActivity.class,
                new Intent().setClassName("com.welbetec.lgrstudy", AudioListActivity.class.getName())
                        .putExtra("category", "61").putExtra("category_name", "Audio Lessons")).setup().get();
        waitFor(() -> count(activity.audioList) == 2);
        AudioAdapter adapter = activity.audioAdapter;
        AudioAdapter.AudioViewHolder first = audioRow(activity, 0);
        assertEquals("Audio Lesson 1", first.titleView.getText().toString());

        first.playPauseButton.performClick();
        assertTrue(adapter.player.isPlaying());
        assertEquals(10000, first.seekBar.getMax());
        assertTrue(first.seekBar.isEnabled());
        assertEquals(R.drawable.ic_pause, icon(first));

        // Calls the listener as a user drag to 4000; idling the main looper then lets any posted
        // work run before the position is read.
        shadowOf(first.seekBar).getOnSeekBarChangeListener().onProgressChanged(first.seekBar, 4000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, adapter.player.getCurrentPosition());

        first.playPauseButton.performClick();
        assertFalse(adapter.player.isPlaying());
        assertEquals(R.drawable.ic_play, icon(first));

        // another row stops the first and plays itself
        AudioAdapter.AudioViewHolder second = audioRow(activity, 1);
        second.playPauseButton.performClick();
        // Tapping the second row switches the playing index to 1 and resets the first row: its
        // seek bar is disabled and back at 0.
        assertEquals(1, adapter.playingIndex);
        assertTrue(adapter.player.isPlaying());
        assertFalse(first.seekBar.isEnabled());
        assertEquals(0, first.seekBar.getProgress());

        // When playback completes, the player is released, the index is reset to -1 and the row
        // shows the play icon with its seek bar disabled.
        shadowOf(adapter.player).invokeCompletionListener();
        assertNull(adapter.player);
        assertEquals(-1, adapter.playingIndex);
        assertFalse(second.seekBar.isEnabled());
        assertEquals(R.drawable.ic_play, icon(second));
    }

    @Test
    public void singleAudioShowsThatAudioAndPlaysIt() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://admin.learnhub.example/audio/lesson1.wav"),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Given a single audio's id, title and relative link instead of a category, the list shows
        // that one row, and its link plays through the media info registered above.
        AudioListActivity activity = Robolectric.buildActivity(AudioListActivity.class,
                new Intent().setClassName("com.welbetec.lgrstudy", AudioListActivity.class.getName())
                        .putExtra("id", "1").putExtra("title", "Audio Lesson 1")
                        .putExtra("link", "audio/lesson1.wav")).setup().get();
        AudioAdapter.AudioViewHolder only = audioRow(activity, 0);
        assertEquals(1, count(activity.audioList));
        assertEquals("Audio Lesson 1", only.titleView.getText().toString());
        only.playPauseButton.performClick();
        assertTrue(activity.audioAdapter.player.isPlaying());
    }

    @Test
    public void audioWhoseFileIsMissingSaysSo() {
        // No media info is registered for this file, so the tap shows the not-available toast and
        // leaves no player behind.
        AudioListActivity activity = Robolectric.buildActivity(AudioListActivity.class,
                new Intent().setClassName("com.welbetec.lgrstudy", AudioListActivity.class.getName())
                        .putExtra("id", "3").putExtra("title", "Audio Lesson 3")
                        .putExtra("link", "audio/missing.wav")).setup().get();
        audioRow(activity, 0).playPauseButton.performClick();
        assertEquals("Audio is not available.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.audioAdapter.player);
    }
}
