/*
 * Shows one mock-test category's name and its HTML description. On Continue it replaces itself
 * with MockListActivity, passing on the c_id, category and amount extras from its own intent.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.lgrstudy.R;

public class MockCategoryDescriptionActivity extends AppCompatActivity {

    public Context context;
    public AppCompatTextView categoryNameView;
    public WebView descriptionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_category_description);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        descriptionView = findViewById(R.id.wvDescription);
        categoryNameView = findViewById(R.id.txtCategoryName);

        categoryNameView.setText(getIntent().getStringExtra("category"));
        // The description is inserted unescaped into the body, so it renders as HTML. The style
        // scales images to the view width and sets justified 15px black text.
        String html = "<html><head>" +
                "<style type=\"text/css\">img{display: inline;height: auto !important;width: 100%;max-width: 100%;}body{color: #000000; text-align: justify; line-height:20px; font-size:15px;}" +
                "</style></head><body>" + getIntent().getStringExtra("description") + "</body></html>";

        // With a null base URL, relative links or image paths in the description are not resolved
        // against any host.
        descriptionView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MockListActivity.class);
                // Only c_id, category and amount are forwarded; the description is not passed on.
                intent.putExtra("c_id", getIntent().getStringExtra("c_id"));
                intent.putExtra("category", getIntent().getStringExtra("category"));
                intent.putExtra("amount", getIntent().getStringExtra("amount"));
                // Calling finish() first removes this screen from the back stack, so Back from the
                // list returns past it.
                finish();
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
