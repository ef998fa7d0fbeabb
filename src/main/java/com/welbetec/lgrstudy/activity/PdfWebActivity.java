/*
 * Displays the "url" extra in a WebView after passing it through ApiRequest.serverUrl. A plain
 * WebViewClient keeps link navigation inside this WebView rather than handing it to another app,
 * and JavaScript is enabled for the loaded page.
 */
package com.welbetec.lgrstudy.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.network.ApiRequest;

import com.welbetec.lgrstudy.R;

/**
 * Shows the PDF at the "url" extra in a WebView.
 */
public class PdfWebActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_web);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PDF");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The extra is rewritten by ApiRequest.serverUrl before loading. PostDetailActivity passes
        // a full https address here.
        webView.loadUrl(ApiRequest.serverUrl(getIntent().getStringExtra("url")));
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
