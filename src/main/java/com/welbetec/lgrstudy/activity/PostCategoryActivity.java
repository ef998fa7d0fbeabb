/*
 * Lists, in a two-column grid, the subcategories that arrive as a JSON string in the "childs"
 * intent extra and have a menu value of "2". Each matching object becomes a CategoryItem holding
 * its nested "childs" array, or null, for PostCategoryAdapter. A banner ad is requested first.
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

import app.adapter.PostCategoryAdapter;
import app.model.CategoryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCategoryActivity extends AppCompatActivity {

    public Context context;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView categoryList;
    public PostCategoryAdapter categoryAdapter;
    public ArrayList<CategoryItem> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_category);

        // The ads SDK is initialized with the app id before the banner's load request is built.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        mAdView.loadAd(builder.build());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Post Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        categories = new ArrayList<>();
        AppCompatTextView errorTextView = findViewById(R.id.errorTextView);

        categoryList = findViewById(R.id.rvCategory);
        categoryList.setNestedScrollingEnabled(false);
        // Two columns per row, and each cell uses the custom_category_vertical layout given to the
        // adapter.
        layoutManager = new GridLayoutManager(context, 2);
        categoryList.setLayoutManager(layoutManager);
        categoryAdapter = new PostCategoryAdapter(context, R.layout.custom_category_vertical);

        try {
            // Invalid JSON in the extra, or a missing key in a kept entry, raises a JSONException
            // that skips the adapter set-up below, so the grid stays empty.
            JSONArray childArray = new JSONArray(getIntent().getStringExtra("childs"));
            for (int i = 0; i < childArray.length(); i++) {
                JSONObject jsonObject = childArray.getJSONObject(i);
                // Only entries whose "menu" string equals "2" are kept. An entry without a "menu"
                // key throws and stops the loop for all later entries.
                if(jsonObject.getString("menu").equals("2")) {
                    // "childs" is optional, so categories without nested entries carry null.
                    JSONArray childs = null;
                    if (jsonObject.has("childs")) {
                        childs = jsonObject.getJSONArray("childs");
                    }
                    CategoryItem categoryItem = new CategoryItem(
                            jsonObject.getString("c_id"),
                            jsonObject.getString("category"),
                            jsonObject.getString("image"),
                            jsonObject.getString("parent"),
                            jsonObject.getString("menu"),
                            childs
                    );
                    categories.add(categoryItem);
                }
            }
            // When nothing matches, the grid has no adapter and no message is shown.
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
        // The up arrow is handled the same way as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
