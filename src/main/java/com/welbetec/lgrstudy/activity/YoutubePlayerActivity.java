/*
 * Shows a YouTube link in a JavaScript-enabled WebView under its title. For any category id other
 * than "0", it asks the getVideoList endpoint for that category's videos and shows the progress
 * bar while the request runs. The reply goes to a YoutubePlayerCallback built with this activity.
 * For "0" the recommendation area is hidden, and videoList, progressBar and recyclerView stay
 * null. All these fields are public.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;

import app.callback.YoutubePlayerCallback;
import app.model.VideoItem;
import app.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the YouTube "video_link" extra in a WebView, with the "video_title" below it. Unless
 * "category_id" is "0", it also loads the other videos of that category below, as
 * VideoPlayerActivity does.
 */
public class YoutubePlayerActivity extends AppCompatActivity {
    public Context context;
    public ArrayList<VideoItem> videoList;
    public RecyclerView recyclerView;
    public RelativeLayout recomLayout;
    public ProgressBar progressBar;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        context = this;
        AppCompatTextView titleText = findViewById(R.id.txtTitle);
        titleText.setText(getIntent().getStringExtra("video_title"));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("video_link"));
        recomLayout = findViewById(R.id.rlRecomVideo);
        // The "category_id" extra must be present, because equals is called on it directly. "0"
        // means no recommendations.
        if (!getIntent().getStringExtra("category_id").equals("0")) {
            videoList = new ArrayList<>();
            progressBar = findViewById(R.id.progressBarVideos);
            recyclerView = findViewById(R.id.rvVideo);
            // The layout manager is set before the request, so the list can lay out as soon as an
            // adapter is given to it.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            progressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("category", getIntent().getStringExtra("category_id"));
            // The category id is sent as the "category" form value. The callback holds this
            // activity so it can update the list after the reply.
            ApiRequest apiRequest = new ApiRequest(context, "https://api.studyapp.example/mobileapp1/getVideoList", params, new YoutubePlayerCallback(YoutubePlayerActivity.this));
            apiRequest.sendRequest();
        } else {
            // Hides the whole recommendations block, not only the list.
            recomLayout.setVisibility(View.GONE);
        }
    }
}
