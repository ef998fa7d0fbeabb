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

import b.b.c.j;

import com.google.android.exoplayer2.ui.PlayerView;
import com.welbetec.lgrstudy.R;

import d.d.b.b.d0;
import d.d.b.b.e0;
import d.d.b.b.e_2;
import d.d.b.b.g_2;
import d.d.b.b.j0.c_2;
import d.d.b.b.m0.w;
import d.d.b.b.o0.f_2;
import d.d.b.b.q0.h;
import d.d.b.b.r0.t;
import d.d.b.b.x;
import d.d.b.b.y;
import app.callback.VideoPlayerCallback;
import app.model.ProductInfo;
import app.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the "video_link" extra in a PlayerView. Unless "category_id" is "0", it also loads other
 * videos of that category below the player. Of the listener methods, only b(...) does any work.
 */
public class VideoPlayerActivity extends j implements x,y.b_2{
    public PlayerView playerView;
    public Context context;
    public ArrayList<ProductInfo> recommendedVideos;
    public AppCompatTextView titleText;
    public RecyclerView recommendedList;
    public ProgressBar loadingBar,videosLoading;
    public RelativeLayout recommendedLayout;
    public d0 player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on during playback. FLAG_SECURE keeps this window out of screenshots
        // and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
        // Landscape fills the screen. Portrait uses a height of width / 1.5.
        // onConfigurationChanged applies the same rule when the configuration changes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(params);
        } else {
            updatePlayerHeight();
        }
        // "category_id" must be present: a missing extra comes back as null, and calling equals on
        // it throws.
        if (!getIntent().getStringExtra("category_id").equals("0")) {
            recommendedVideos = new ArrayList<>();
            videosLoading=findViewById(R.id.progressBarVideos);
            recommendedList = findViewById(R.id.rvVideo);
            recommendedList.setLayoutManager(new LinearLayoutManager(context));
            videosLoading.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("category", getIntent().getStringExtra("category_id"));
            // VideoPlayerCallback receives the list for the recommended section.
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
        f.a();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // When t.a is 23 or less, the player is built here and released in onPause. Above 23,
        // onStart and onStop do this instead. The null check also builds a player here if none
        // exists.
        if (t.a <= 23 || player == null) {
            initPlayer();
        }
    }

    /**
     * Each call creates a new player and overwrites `player`. The lifecycle pairing releases the
     * old one before this runs again.
     */
    public final void initPlayer() {
        g_2 renderersFactory = new g_2(this);
        d.d.b.b.o0.b_2 trackSelector = new d.d.b.b.o0.b_2();
        e_2 loadControl = new e_2();
        player = new d0(renderersFactory, trackSelector, loadControl, null);
        playerView.setPlayer(player);
        player.b.t0(player.A0());
        // Math.max keeps a negative value from being passed as the second argument.
        player.x0(player.N0(), Math.max(0, player.w0()));
        Uri uri = Uri.parse(getIntent().getStringExtra("video_link"));
        h dataSourceFactory = new h(getResources().getString(R.string.app_name));
        c_2 extractorsFactory = new c_2();
        // 1024 * 1024 = 1,048,576.
        d.d.b.b.m0.e_2 mediaSource = new d.d.b.b.m0.e_2(uri, dataSourceFactory, extractorsFactory, -1, null,
                1024 * 1024, null, null
        );

        player.b(mediaSource, true, false);


        player.b.G0(this);


    }

    @Override
    public void b(boolean playWhenReady, int playbackState) {
        // state 2 is buffering
        loadingBar.setVisibility(playbackState == 2 ? View.VISIBLE : View.GONE);

    }


    /**
     * A second call does nothing because player is already null. Leaving it null makes onResume's
     * check build a fresh player.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.Q0();
            player.N0();
            player.A0();
            player.a();
            player = null;
        }
    }

    public final void updatePlayerHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Example: a width of 1080 gives 720. A width of 1000 gives 666.67, which the cast
        // truncates to 666.
        double height = width / 1.5;
        int it = (int) height;
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                it);
        playerView.setLayoutParams(params);
    }

    /**
     * These empty callbacks exist only because the implemented interfaces require them.
     */
    @Override
    public void h(e0 timeline, Object manifest, int reason) {

    }

    @Override
    public void d(boolean value) {

    }

    @Override
    public void g(int value) {

    }

    @Override
    public void j(int value) {

    }

    @Override
    public void k(d.d.b.b.h error) {

    }

    @Override
    public void m() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (t.a <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void s(w trackGroups, f_2 trackSelections) {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (t.a > 23) {
            initPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (t.a > 23) {
            releasePlayer();
        }
    }

    @Override
    public void w(d.d.b.b.w playbackParameters) {

    }

    @Override
    public void v(boolean value) {

    }
}
