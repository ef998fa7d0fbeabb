/*
 * Lists result categories in a two-column grid, either from the server or from a JSON string
 * passed in by a parent tile. Without the "childs" extra it only sends getQuizCategory and leaves
 * filling the list to the callback, which receives this activity. With the extra it parses the
 * children here and builds each CategoryItem with its own child array, so each item keeps the next
 * level down.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;

import app.adapter.ResultCategoryAdapter;
import app.callback.ResultCategoryCallback;
import app.model.CategoryItem;
import app.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result categories: the root result category from getQuizCategory, or, when a tile with
 * children was tapped, those children (the "childs" extra).
 */
public class ResultCategoryActivity extends AppCompatActivity {

    public Context context;
    public ProgressBar progressBar;
    public AppCompatTextView errorText;
    public RecyclerView categoryList;
    public ResultCategoryAdapter adapter;
    public ArrayList<CategoryItem> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Result Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;

        progressBar = findViewById(R.id.progressBar);
        errorText = findViewById(R.id.errorTextView);
        categories = new ArrayList<>();
        categoryList = findViewById(R.id.rvCategory);
        categoryList.setLayoutManager(new GridLayoutManager(context, 2));
        // The adapter is created here but attached only once items exist.
        adapter = new ResultCategoryAdapter(context, R.layout.custom_category_vertical);

        if (!getIntent().hasExtra("childs")) {
            // The early return skips the local parsing, and the progress bar stays visible while
            // the request runs.
            new ApiRequest(context, "http://admin.learnhub.example/mobileapp1/getQuizCategory", new HashMap<String, String>(), new ResultCategoryCallback(this)).sendRequest();
            return;
        }
        // No request is made for children, so the progress bar is hidden straight away.
        progressBar.setVisibility(View.GONE);
        try {
            JSONArray childArray = new JSONArray(getIntent().getStringExtra("childs"));
            for (int i = 0; i < childArray.length(); i++) {
                JSONObject jsonObject = childArray.getJSONObject(i);
                // Every field is read with getString, so a missing key throws and stops the loop;
                // "childs" is optional, and null marks a leaf.
                categories.add(new CategoryItem(jsonObject.getString("c_id"), jsonObject.getString("category"),
                        jsonObject.getString("image"), jsonObject.getString("parent"), jsonObject.getString("menu"),
                        jsonObject.has("childs") ? jsonObject.getJSONArray("childs") : null));
            }
            // The adapter is attached only after the whole array parses; on a JSONException it is
            // never set and the grid stays empty.
            adapter.items = categories;
            categoryList.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
