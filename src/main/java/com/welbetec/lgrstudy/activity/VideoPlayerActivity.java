/*
 * Streams one video over HTTP with ExoPlayer and, depending on the intent, fetches a list of
 * related videos for the panel below the player. initPlayer builds a new player, seeks it to the
 * saved window and position, and prepares a progressive media source. releasePlayer saves that
 * window, position and play-when-ready flag before it releases, so the next initPlayer resumes
 * where playback stopped. Which lifecycle callbacks create and release the player depends on the
 * SDK level. In landscape the player fills the screen, and in portrait its height comes from the
 * display width.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.welbetec.lgrstudy.R;

import app.callback.VideoPlayerCallback;
import app.model.VideoItem;
import app.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the "video_link" extra in a PlayerView. Unless "category_id" is "0", it also loads other
 * videos of that category below the player. Of the listener methods, only onPlayerStateChanged(...) does any work.
 */
public class VideoPlayerActivity extends AppCompatActivity implements Player.Listener{
    public PlayerView playerView;
    public Context context;
    public ArrayList<VideoItem> recommendedVideos;
    public AppCompatTextView titleText;
    public RecyclerView recommendedList;
    /**
     * videosLoading is looked up only when related videos are requested, so it stays null when
     * "category_id" is "0".
     */
    public ProgressBar loadingBar,videosLoading;
    public RelativeLayout recommendedLayout;
    public SimpleExoPlayer player;
    /**
     * Starts true so the first player begins playing once it is ready; later values come from
     * releasePlayer.
     */
    public boolean playWhenReady = true;
    /**
     * currentWindow and playbackPosition start at 0, so the first player seeks to the start of the
     * first item.
     */
    public int currentWindow;
    public long playbackPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this activity is visible, so the screen timeout does not
        // cut playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Marks the window secure, which blocks screenshots and shows the window blank on
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_player);
        context = this;
        loadingBar=findViewById(R.id.progressBar);
        playerView = findViewById(R.id.playerView);
        titleText = findViewById(R.id.txtTitle);
        recommendedLayout = findViewById(R.id.rlRecomVideo);
        playerView.requestFocus();
        titleText.setText(getIntent().getStringExtra("video_title"));
        // Orientation is checked here as well as in onConfigurationChanged, since the activity can
        // already be in landscape when it is created.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(params);
        } else {
            updatePlayerHeight();
        }
        // The extra must be present, since equals is called on it directly; "0" hides the
        // related-video panel and sends no request.
        if (!getIntent().getStringExtra("category_id").equals("0")) {
            recommendedVideos = new ArrayList<>();
            videosLoading=findViewById(R.id.progressBarVideos);
            recommendedList = findViewById(R.id.rvVideo);
            recommendedList.setLayoutManager(new LinearLayoutManager(context));
            videosLoading.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("category", getIntent().getStringExtra("category_id"));
            ApiRequest apiRequest = new ApiRequest(context, "https://api.studyapp.example/mobileapp1/getVideoList", params, new VideoPlayerCallback(VideoPlayerActivity.this));
            apiRequest.sendRequest();
        }
        else
        {
            recommendedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the same sizes as onCreate: full size in landscape, and a height based on width
        // otherwise.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(param);
        } else {
            updatePlayerHeight();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the status and navigation bars on every resume; with the sticky immersive flag a
        // swipe shows them for a moment before they hide again.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // When Util.SDK_INT is 23 or less, the player is built here and released in onPause. Above 23,
        // onStart and onStop do this instead. The null check also builds a player here if none
        // exists.
        if (Util.SDK_INT <= 23 || player == null) {
            initPlayer();
        }
    }

    public final void initPlayer() {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // Builds a new player on each call and overwrites the field, so any earlier player must
        // already have been released through releasePlayer.
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        // Math.max turns a negative saved position into 0.
        player.seekTo(currentWindow, Math.max(0, playbackPosition));
        Uri uri = Uri.parse(getIntent().getStringExtra("video_link"));
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(getResources().getString(R.string.app_name));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .setContinueLoadingCheckIntervalBytes(1024 * 1024).createMediaSource(MediaItem.fromUri(uri));

        // resetPosition is false, so the seek made above is kept and not reset to the default
        // start.
        player.prepare(mediaSource, false, false);


        // The activity is registered as listener on each new player it builds.
        player.addListener(this);


    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // state 2 is buffering
        loadingBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);

    }


    public final void releasePlayer() {
        if (player != null) {
            // The state is read before release so initPlayer can restore it; setting the field to
            // null lets onResume see that no player exists.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    public final void updatePlayerHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Gives a 3:2 frame; for a display 1080 pixels wide, 1080 / 1.5 = 720, so the player is
        // 720 pixels high.
        double height = width / 1.5;
        // The cast truncates, so a width of 1081 gives 720.666..., which becomes 720.
        int it = (int) height;
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                it);
        playerView.setLayoutParams(params);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // On SDK 23 and below the player is released on pause, which pairs with its creation in
        // onResume.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Above SDK 23 a new player is built on each start; onResume then finds it non-null and
        // does not build another.
        if (Util.SDK_INT > 23) {
            initPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart; the saved position lets the next start resume where playback
        // stopped.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }
}
