/*
 * Lists the videos of the category named by the "category" intent extra in a vertical
 * RecyclerView, and fetches them from the video-list endpoint through ApiRequest. loadVideos runs
 * once from onCreate and again on each swipe-to-refresh. Its listener rebuilds the shared videos
 * list, hands it to the adapter and hides the progress bar. On failure the message shows in
 * errorText, which a refresh hides again before it reloads. The adapter and this activity hold the
 * same list object, so clearing it here also changes what the adapter shows.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welbetec.lgrstudy.R;

import app.callback.VideoListRefresher;
import app.adapter.VideoAdapter;
import app.model.VideoItem;
import app.network.ApiRequest;
import app.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity {
    public Context context;
    public RecyclerView videoList;
    public VideoAdapter videoAdapter;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public AppCompatTextView errorText;
    public ArrayList<VideoItem> videos;
    public RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        //-----------AdMob---------------
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Videos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        progressBar = findViewById(R.id.progressBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        errorText = findViewById(R.id.errorTextView);
        videos = new ArrayList<>();
        videoList = findViewById(R.id.rvVideos);
        videoList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        videoList.setLayoutManager(layoutManager);
        // The adapter also receives the category, along with the mode string "list".
        videoAdapter = new VideoAdapter(context, "list", getIntent().getStringExtra("category"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears an earlier error before the new attempt; the first load from onCreate
                // leaves errorText as the layout set it.
                errorText.setVisibility(View.GONE);
                loadVideos();
            }
        });
        loadVideos();
    }

    public final void loadVideos() {
        // Shown on every call, including refreshes, and hidden again by both listener paths.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("category", getIntent().getStringExtra("category"));
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseObject=new JSONObject(response);
                    // getJSONArray throws if "videos" is missing, which happens before clear()
                    // runs, so the previous list stays on screen.
                    JSONArray videoArray=responseObject.getJSONArray("videos");
                    // Clearing before refilling keeps a refresh from appending the same videos
                    // again to the last result.
                    videos.clear();
                    JSONObject jsonObject;
                    VideoItem videoItem;
                    for (int a=0;a<videoArray.length();a++)
                    {
                        jsonObject=videoArray.getJSONObject(a);
                        videoItem=new VideoItem(jsonObject.getString("id"),
                                jsonObject.getString("cover_photo"),jsonObject.getString("title"),jsonObject.getString("link"));
                        videos.add(videoItem);
                    }

                    // The adapter is set again after every non-empty load. An empty array does not
                    // set it again.
                    if (videos.size() > 0) {
                        // Assigns the same ArrayList object, so after the first non-empty load the
                        // adapter sees every later clear and refill; an empty response therefore
                        // empties the shown list once notifyDataSetChanged runs.
                        videoAdapter.videos = videos;
                        videoList.setAdapter(videoAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After onError returns, control falls through to the lines below, so on a
                    // parse error the progress bar is hidden twice and a VideoListRefresher is
                    // posted twice.
                    onError(context.getString(R.string.parse_error));
                }
                videoAdapter.notifyDataSetChanged();
                // Posted through the refresh layout, so it runs on the main thread after this
                // callback returns.
                refreshLayout.post(new VideoListRefresher(VideoListActivity.this));
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                refreshLayout.post(new VideoListRefresher(VideoListActivity.this));
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(error);
            }
        };
        ApiRequest apiRequest = new ApiRequest(context, "https://api.studyapp.example/mobileapp1/getVideoList", params, responseListener);
        apiRequest.sendRequest();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, as back; the call still goes on to the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
