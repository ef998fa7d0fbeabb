/*
 * Order confirmation listing each item of the "jsonArrayCart" extra as a title and a
 * rupee-prefixed price, one per line. The home button, the toolbar up arrow and the system back
 * key all go through the overridden onBackPressed, which finishes this screen and starts
 * HomeActivity.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.welbetec.lgrstudy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirmation shown after a PDF order, listing the bought PDFs of the "jsonArrayCart" extra. Every
 * way out leads to HomeActivity.
 */
public class PdfOrderThankActivity extends AppCompatActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_order_thank);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Confirmation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        // Each item adds pdf_title, two spaces, the rupee sign, a space, pdf_price and a newline.
        // For two items that makes two lines plus a trailing newline, which the final trim
        // removes.
        StringBuilder list = new StringBuilder();
        try {
            JSONArray cart = new JSONArray(getIntent().getStringExtra("jsonArrayCart"));
            for (int i = 0; i < cart.length(); i++) {
                JSONObject pdf = cart.getJSONObject(i);
                list.append(pdf.getString("pdf_title")).append("  \u20b9 ").append(pdf.getString("pdf_price")).append("\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((AppCompatTextView) findViewById(R.id.txtPdfs)).setText(list.toString().trim());

        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing before starting keeps this confirmation off the back stack.
        Intent intent = new Intent(context, HomeActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the overridden onBackPressed, so it also leads to
        // HomeActivity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
