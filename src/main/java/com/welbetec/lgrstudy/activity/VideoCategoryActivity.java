/*
 * Shows a two-column grid of categories taken from a JSON array in the "childs" intent extra, and
 * keeps only the entries whose "menu" value is "5". Each kept entry becomes a CategoryItem that
 * carries its own "childs" array, or null when it has none, and the list goes to a
 * VideoCategoryAdapter. A banner ad loads at the top, and the toolbar's up arrow works as back.
 * Nothing is fetched from the network here; the grid shows only what the caller passed in.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welbetec.lgrstudy.R;

import app.adapter.VideoCategoryAdapter;
import app.model.CategoryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCategoryActivity extends AppCompatActivity {
    public Context context;
    public RecyclerView categoryList;
    public VideoCategoryAdapter categoryAdapter;
    public ArrayList<CategoryItem> categories;
    public RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category);
        //-----------AdMob---------------
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Video Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        AppCompatTextView errorText = findViewById(R.id.errorTextView);
        categories = new ArrayList<>();

        categoryList = findViewById(R.id.rvCategory);
        categoryList.setNestedScrollingEnabled(false);
        // Two columns, so for example five categories fill three rows and the last row holds one.
        layoutManager = new GridLayoutManager(context, 2);
        categoryList.setLayoutManager(layoutManager);
        categoryAdapter = new VideoCategoryAdapter(context, R.layout.custom_category_vertical);
        String categoryJsonString = getIntent().getStringExtra("childs");
        JSONArray categoryJsonArray;
        CategoryItem categoryItem;
        try {
            categoryJsonArray = new JSONArray(categoryJsonString);
            for (int a = 0; a < categoryJsonArray.length(); a++) {
                JSONObject categoryObject = categoryJsonArray.getJSONObject(a);
                // The value is compared as text, so an entry whose menu is "3" is skipped.
                if (categoryObject.getString("menu").equals("5")) {
                    JSONArray childArray = null;
                    if (categoryObject.has("childs"))
                        childArray = categoryObject.getJSONArray("childs");
                    // getString throws JSONException when any of these keys is absent; control
                    // then jumps to the catch before the adapter is set, so one bad entry leaves
                    // the whole grid empty.
                    categoryItem = new CategoryItem(categoryObject.getString("c_id"),
                            categoryObject.getString("category"),
                            categoryObject.getString("image"),
                            categoryObject.getString("parent"),
                            categoryObject.getString("menu"),
                            childArray
                    );
                    categories.add(categoryItem);
                }
            }
            // With no matching entries the adapter is never attached and the grid stays blank.
            if (categories.size() > 0) {
                categoryAdapter.categories = categories;
                categoryList.setAdapter(categoryAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the system back button, and every item still goes on to
        // the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
