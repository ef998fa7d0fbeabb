/*
 * Pages through a list of ItemDetail objects passed in the serializable "pdfs" extra, one page per
 * item through PdfImagesAdapter, and opens at the "position" extra (default 0).
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.lgrstudy.R;

import app.study.core.adapter.PdfImagesAdapter;
import app.model.ItemDetail;

import java.util.ArrayList;

public class PdfImagesActivity extends AppCompatActivity {

    public Context context;
    public ArrayList<ItemDetail> pdfs;
    public ViewPager imagePager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_images);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PDF");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        // The cast is unchecked. If the extra is absent, pdfs is null and the adapter receives
        // null.
        pdfs = (ArrayList<ItemDetail>) getIntent().getSerializableExtra("pdfs");

        imagePager = findViewById(R.id.viewPager);
        PdfImagesAdapter pdfImagesAdapter = new PdfImagesAdapter(context);
        pdfImagesAdapter.pdfs = pdfs;
        imagePager.setAdapter(pdfImagesAdapter);
        // The start page is set after the adapter is attached, so the pager knows its page count.
        // ViewPager clamps an out-of-range index to the first or last page.
        imagePager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
