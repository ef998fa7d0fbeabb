/*
 * Shows the exam results of one category as a list that can be reloaded by swiping. loadResults is
 * the single fetch path, used at start and on each refresh. Its listener rebuilds the adapter's
 * list in place and then calls done, which dismisses the progress dialog and posts a
 * ResultListRefresher onto the swipe layout, on success and on error alike.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welbetec.lgrstudy.R;

import app.adapter.ResultAdapter;
import app.callback.ResultListRefresher;
import app.model.KeyValuePair;
import app.network.ApiRequest;
import app.network.ResponseListener;
import app.ui.dialog.ProgressDialogFactory;

import common.util.AppUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exam results of the category in the "category" extra; a row opens its page in ResultWebActivity.
 */
public class ResultListActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView resultList;
    public AppCompatTextView errorView;
    public ResultAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category_name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogFactory.create(context);
        errorView = findViewById(R.id.errorTextView);
        refreshLayout = findViewById(R.id.swipeRefresh);
        resultList = findViewById(R.id.rvResult);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ResultAdapter(context);
        // The adapter is attached once; later loads only change its results list and notify it.
        resultList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadResults();
            }
        });
        loadResults();
    }

    public void loadResults() {
        // The category extra is the only parameter, passed with the progress dialog to
        // AppUtils.createParams.
        HashMap<String, String> params = AppUtils.createParams(progressDialog, "category", getIntent().getStringExtra("category"));
        new ApiRequest(context, "http://backend.example/mobileapp1/getResultList", params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                // Clearing first makes a reload replace the rows instead of adding to them.
                adapter.results.clear();
                try {
                    JSONArray array = new JSONObject(response).getJSONArray("results");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        // Each row keeps id, title and link; a missing key throws and ends parsing
                        // with the rows read so far.
                        adapter.results.add(new KeyValuePair(item.getString("id"), item.getString("title"), item.getString("link")));
                    }
                    // The text is reset each time because an earlier error may have replaced it;
                    // it shows only when no rows came back.
                    errorView.setText("No Record Found");
                    errorView.setVisibility(adapter.results.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSON error, so a partial list is still shown.
                adapter.notifyDataSetChanged();
                done();
            }

            @Override
            public void onError(String message) {
                // The adapter is not cleared here, so rows from an earlier load stay in the list
                // alongside the message.
                errorView.setText(message);
                errorView.setVisibility(View.VISIBLE);
                done();
            }
        }).sendRequest();
    }

    void done() {
        progressDialog.dismiss();
        // Posting to the layout runs the refresher on the main thread after the current UI work.
        refreshLayout.post(new ResultListRefresher(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
