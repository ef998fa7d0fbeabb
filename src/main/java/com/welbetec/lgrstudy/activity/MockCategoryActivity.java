/*
 * Shows a two-column grid of mock-test categories under a banner ad. When started with a "child"
 * extra, it parses that JSON array string directly and shows it once. Otherwise it fetches a
 * "quiz" array from the server in onCreate and again on each pull-to-refresh. Both paths turn each
 * entry into an ItemPayload in the shared categories list and attach a fresh MockCategoryAdapter.
 * Every outcome of the server request hides the progress dialog and ends the refresh through
 * stopRefreshing.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welbetec.lgrstudy.R;

import app.model.ItemPayload;
import app.adapter.MockCategoryAdapter;
import app.callback.MockCategoryRefreshTask;
import app.network.ApiRequest;
import app.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockCategoryActivity extends AppCompatActivity {

    public final static int DEFAULT_INDEX = 0;

    public Context context;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout refreshLayout;
    public AppCompatTextView errorView;
    public RecyclerView categoryList;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<ItemPayload> categories;

    public MockCategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_category);
        // The ads SDK is initialised before the banner's request is built and loaded.
        MobileAds.initialize(MockCategoryActivity.this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        mAdView.loadAd(adRequest.build());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(MockCategoryActivity.this);

        refreshLayout = findViewById(R.id.refreshLayout);
        errorView = findViewById(R.id.errorTextView);
        categories = new ArrayList<>();

        categoryList = findViewById(R.id.rvCategory);
        // Nested scrolling is off, so the grid does not pass its scroll events to a scrolling
        // parent.
        categoryList.setNestedScrollingEnabled(false);
        layoutManager = new GridLayoutManager(context, 2);
        categoryList.setLayoutManager(layoutManager);

        // A "child" extra means the caller supplied the entries, so no request is made and no
        // refresh listener is attached.
        if (getIntent().hasExtra("child")) {
            try {
                JSONObject singleObject;
                JSONArray categoryArray = new JSONArray(getIntent().getStringExtra("child"));
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONArray childs = null;
                    singleObject = categoryArray.getJSONObject(i);
                    // "childs" is optional, and entries without it get a null child array. c_id,
                    // category, image, price and description are required.
                    if (singleObject.has("childs"))
                        childs = singleObject.getJSONArray("childs");
                    // A missing required key makes getString throw JSONException. That aborts the
                    // loop before the adapter is set, leaving the grid empty with only a stack
                    // trace logged.
                    categories.add(new ItemPayload(singleObject.getString("c_id"),
                            singleObject.getString("category"),
                            singleObject.getString("image"),
                            singleObject.getString("price"),
                            singleObject.getString("description"), childs));
                }
                adapter = new MockCategoryAdapter(context, categories);
                categoryList.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Only the server-backed path can be refreshed; each swipe reruns loadMockData.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadMockData();
                }
            });
            loadMockData();
        }

    }

    public final void loadMockData() {

        // Clearing first keeps a refresh from appending a second copy of every entry to the list.
        categories.clear();
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();

        new ApiRequest(context, "http://backend.example/mobileapp1/getMockData", params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject singleObject;
                    JSONObject mainObject = new JSONObject(response);
                    // Expects a top-level object whose "quiz" array has entries with the same keys
                    // as the "child" extra entries.
                    JSONArray categoryArray = mainObject.getJSONArray("quiz");
                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONArray childs = null;
                        singleObject = categoryArray.getJSONObject(i);
                        if (singleObject.has("childs"))
                            childs = singleObject.getJSONArray("childs");
                        categories.add(new ItemPayload(singleObject.getString("c_id"),
                                singleObject.getString("category"),
                                singleObject.getString("image"),
                                singleObject.getString("price"),
                                singleObject.getString("description"), childs));
                    }
                    // Each successful load attaches a new adapter rather than notifying the old
                    // one. An empty array shows "No Record Found" instead.
                    if (categories.size() > 0) {
                        adapter = new MockCategoryAdapter(context, categories);
                        categoryList.setAdapter(adapter);
                        errorView.setVisibility(View.GONE);
                    } else {
                        errorView.setText("No Record Found");
                        errorView.setVisibility(View.VISIBLE);
                    }
                    // Every path through both callbacks dismisses the dialog and ends the refresh,
                    // so neither is left running after a reply.
                    progressDialog.dismiss();
                    stopRefreshing(MockCategoryActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorView.setText("Some Error Found");
                    errorView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                    stopRefreshing(MockCategoryActivity.this);
                }
            }

            @Override
            public void onError(String errorResponse) {
                // The listener's error text is displayed as given.
                errorView.setText(errorResponse);
                errorView.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
                stopRefreshing(MockCategoryActivity.this);
            }
        }).sendRequest();
    }

    /**
     * This static helper is shared by both callbacks. Posting to the layout queues
     * MockCategoryRefreshTask on the main thread's message queue instead of running it inline.
     */
    public static void stopRefreshing(MockCategoryActivity activity) {
        activity.refreshLayout.post(new MockCategoryRefreshTask(activity));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like Back, then the call falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
