/*
 * Shows sub-categories in a two-column grid, parsed once in onCreate from the JSON array text in
 * the "childs" extra. Each entry becomes a CategoryItem, and the whole list goes to a
 * CategoryAdapter built with the vertical tile layout and the "from_come" extra.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;

import app.adapter.CategoryAdapter;
import app.model.CategoryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows, in a two-column grid, the sub-categories passed as JSON text in the "childs" extra; a
 * tile opens by its own menu (CategoryAdapter).
 */
public class CategoryActivity extends AppCompatActivity {

    public Context context;
    public RecyclerView categoryList;
    public CategoryAdapter categoryAdapter;
    public ArrayList<CategoryItem> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;

        categories = new ArrayList<>();
        categoryList = findViewById(R.id.rvCategory);
        categoryList.setLayoutManager(new GridLayoutManager(context, 2));
        // from_come is passed through unchanged; this class does not read it itself.
        categoryAdapter = new CategoryAdapter(context, R.layout.custom_category_vertical, getIntent().getStringExtra("from_come"));
        try {
            // Each entry needs string fields c_id, category, image, parent and menu. A nested
            // "childs" array is optional and becomes null when absent, so a leaf category carries
            // no children.
            JSONArray childArray = new JSONArray(getIntent().getStringExtra("childs"));
            for (int i = 0; i < childArray.length(); i++) {
                JSONObject jsonObject = childArray.getJSONObject(i);
                categories.add(new CategoryItem(jsonObject.getString("c_id"), jsonObject.getString("category"),
                        jsonObject.getString("image"), jsonObject.getString("parent"), jsonObject.getString("menu"),
                        jsonObject.has("childs") ? jsonObject.getJSONArray("childs") : null));
            }
            // Reached only if every entry parsed. Any JSONException skips this step and leaves the
            // grid without an adapter.
            categoryAdapter.categories = categories;
            categoryList.setAdapter(categoryAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
