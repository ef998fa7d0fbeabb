/*
 * Shows a list of audios, built either as one item from the "title" and "link" extras or from a
 * server request keyed by the "category" extra. onCreate wires the views and calls loadAudios
 * once, and a swipe on refreshLayout hides the error text and calls loadAudios again. Both paths
 * clear and refill the same audios list and hand it to audioAdapter. Every path, whether single
 * item, success or error, ends by posting an AudioRefreshTask to refreshLayout.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welbetec.lgrstudy.R;

import app.adapter.AudioAdapter;
import app.callback.AudioRefreshTask;
import app.model.AudioItem;
import app.network.ApiRequest;
import app.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists audios for AudioAdapter to play. Started with "category" it loads that category's audios;
 * started with "id", "title" and "link" (one audio from a notification or the slider) it shows
 * that one.
 */
public class AudioListActivity extends AppCompatActivity {
    public Context context;
    public RecyclerView audioList;
    public AudioAdapter audioAdapter;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public AppCompatTextView errorText;
    /**
     * Shared by both loading paths. The same list object is assigned to audioAdapter.audios, so
     * clearing it here also clears what the adapter holds.
     */
    public ArrayList<AudioItem> audios;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Audio");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        progressBar = findViewById(R.id.progressBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        errorText = findViewById(R.id.errorTextView);
        audios = new ArrayList<>();
        audioList = findViewById(R.id.rvAudio);
        audioList.setLayoutManager(new LinearLayoutManager(context));
        // Not attached to audioList here; loadAudios attaches it after filling audios.
        audioAdapter = new AudioAdapter(context);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides an earlier error before reloading, since onError is the only place that
                // shows it.
                errorText.setVisibility(View.GONE);
                loadAudios();
            }
        });
        loadAudios();
    }

    /**
     * A non-null "link" extra takes precedence over "category". The single audio is then shown
     * with no request, and a refresh rebuilds that same single item.
     */
    public final void loadAudios() {
        if (getIntent().getStringExtra("link") != null) {
            audios.clear();
            audios.add(new AudioItem(getIntent().getStringExtra("title"), getIntent().getStringExtra("link")));
            audioAdapter.audios = audios;
            audioList.setAdapter(audioAdapter);
            // Posted to refreshLayout's message queue, so it runs on the main thread after this
            // method returns.
            refreshLayout.post(new AudioRefreshTask(AudioListActivity.this));
            return;
        }
        // Shown only on the server path; onSuccess and onError both hide it again.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("category", getIntent().getStringExtra("category"));
        // The only parameter is the category from the intent.
        new ApiRequest(context, "http://admin.learnhub.example/mobileapp1/getAudioList", params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Expects an "audios" array of objects, each with "title" and "link". A
                    // missing key or field throws JSONException, which is logged and leaves audios
                    // as it stood at that point: untouched if the array itself is missing, partly
                    // filled if one row fails.
                    JSONArray audioArray = new JSONObject(response).getJSONArray("audios");
                    audios.clear();
                    for (int a = 0; a < audioArray.length(); a++) {
                        JSONObject jsonObject = audioArray.getJSONObject(a);
                        audios.add(new AudioItem(jsonObject.getString("title"), jsonObject.getString("link")));
                    }
                    // With zero audios the adapter is not attached or re-attached.
                    if (audios.size() > 0) {
                        audioAdapter.audios = audios;
                        audioList.setAdapter(audioAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after parsing whether or not it threw.
                refreshLayout.post(new AudioRefreshTask(AudioListActivity.this));
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                refreshLayout.post(new AudioRefreshTask(AudioListActivity.this));
                // Shows the error text passed in by ApiRequest; the swipe listener hides it again.
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(error);
            }
        }).sendRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts as the back key.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
