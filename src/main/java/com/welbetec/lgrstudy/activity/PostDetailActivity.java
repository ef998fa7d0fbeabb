/*
 * Shows one post from its extras: the title as plain text, and three description extras rendered
 * as HTML through showHtml. The view-PDF button is hidden when the "pdf" extra is empty. Otherwise
 * it opens PdfWebActivity with that path appended to a fixed host.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.welbetec.lgrstudy.R;

/**
 * One post: the "title" extra, the three texts "description1".."description3" (HTML), and a button
 * that opens the "pdf" extra in PdfWebActivity when the post has a PDF.
 */
public class PostDetailActivity extends AppCompatActivity {

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Post");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        ((AppCompatTextView) findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("title"));
        showHtml(R.id.txtDescription1, getIntent().getStringExtra("description1"));
        showHtml(R.id.txtDescription2, getIntent().getStringExtra("description2"));
        showHtml(R.id.txtDescription3, getIntent().getStringExtra("description3"));

        // Callers must always supply "pdf", using an empty string for no PDF; a null value would
        // throw at the equals call below.
        final String pdf = getIntent().getStringExtra("pdf");
        AppCompatButton viewPdfButton = findViewById(R.id.btnViewPdf);
        if (pdf.equals("")) {
            // GONE removes the button from the layout. The click listener below is still attached,
            // but a gone view cannot be tapped.
            viewPdfButton.setVisibility(View.GONE);
        }
        viewPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PdfWebActivity.class);
                // The path is appended to the fixed host prefix with no separator added, so it has
                // to be relative to that host.
                intent.putExtra("url", "https://admin.studyportal.example/" + pdf);
                startActivity(intent);
            }
        });
    }

    /**
     * Turns the HTML text into styled text for the text view with the given id, so tags such as
     * bold become spans.
     */
    public void showHtml(int viewId, String html) {
        ((AppCompatTextView) findViewById(viewId)).setText(Html.fromHtml(html));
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
