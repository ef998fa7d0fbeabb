/*
 * Loads the posts for the category named in the "category" intent extra from the getPost endpoint
 * and shows them in a list. loadPosts serves both the first load and pull-to-refresh. It shows the
 * progress bar, sends the request, and its listener either replaces posts with the parsed "post"
 * array or shows the error text. Both outcomes post a PostRefreshTask to the refresh layout and
 * hide the progress bar.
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

import app.callback.PostRefreshTask;
import app.study.core.adapter.PostAdapter;
import app.model.PostItem;
import app.network.ApiRequest;
import app.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostActivity extends AppCompatActivity {

    public Context context;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView postList;
    public PostAdapter postAdapter;
    public ArrayList<PostItem> posts;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public AppCompatTextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        // The ads SDK is initialized with the app id before the banner loads.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        mAdView.loadAd(builder.build());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Post");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressBar = findViewById(R.id.progressBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        errorText = findViewById(R.id.errorTextView);
        posts = new ArrayList<>();

        postList = findViewById(R.id.rvPost);
        postList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        postList.setLayoutManager(layoutManager);
        postAdapter = new PostAdapter(context);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old error is hidden before reloading. Posts already shown stay on screen
                // until a new response replaces them.
                errorText.setVisibility(View.GONE);
                loadPosts();
            }
        });

        loadPosts();
    }

    /**
     * Each call sends a new request. Nothing stops a refresh from overlapping an earlier load, and
     * each successful response rewrites the same posts list.
     */
    public final void loadPosts() {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("category", getIntent().getStringExtra("category"));

        new ApiRequest(context, "https://admin.coursehub.example/mobileapp1/getPost", params, new ResponseListener() {
            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                refreshLayout.post(new PostRefreshTask(PostActivity.this));
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(message);
            }

            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject responseObject = new JSONObject(message);
                    JSONArray jsonArray = responseObject.getJSONArray("post");
                    // Clearing first makes a refresh replace the list rather than append to it.
                    // Once set, the adapter holds this same list instance, so the clear affects
                    // what it shows.
                    posts.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every post must have all seven keys. One missing key throws, which
                        // leaves posts holding only the entries parsed before it.
                        JSONObject postJson = jsonArray.getJSONObject(i);
                        PostItem postItem = new PostItem(
                                postJson.getString("id"),
                                postJson.getString("post_title"),
                                postJson.getString("post_description"),
                                postJson.getString("post_description_2"),
                                postJson.getString("post_description_3"),
                                postJson.getString("pdf"),
                                postJson.getString("date")
                        );
                        posts.add(postItem);
                    }
                    // The adapter is attached only when there is at least one post. An empty first
                    // response shows a blank list with no message. An empty refresh after earlier
                    // data shows an empty list through the shared instance.
                    if (posts.size() > 0) {
                        postAdapter.posts = posts;
                        postList.setAdapter(postAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After onError runs, execution continues below the catch. On a parse failure
                    // the refresh task is therefore posted twice and the progress bar hidden
                    // twice.
                    onError(context.getString(R.string.parse_error));
                }
                // This runs on every success path, including when the adapter was never attached
                // to the RecyclerView.
                postAdapter.notifyDataSetChanged();
                refreshLayout.post(new PostRefreshTask(PostActivity.this));
                progressBar.setVisibility(View.GONE);
            }
        }).sendRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
