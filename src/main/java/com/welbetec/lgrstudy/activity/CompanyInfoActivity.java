/*
 * Shows the company info page. onCreate sets up the toolbar and looks up the views, then sends one
 * request with no parameters. Its response goes to CompanyInfoResponseHandler, which is given this
 * activity and, with it, the public webView, progressBar and rootLayout fields.
 */
package com.welbetec.lgrstudy.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welbetec.lgrstudy.R;

import app.callback.CompanyInfoResponseHandler;
import app.network.ApiRequest;

import java.util.HashMap;

/**
 * Shows the company info page, HTML sent by the server.
 */
public class CompanyInfoActivity extends AppCompatActivity {
    public WebView webView;
    public View progressBar, rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Company Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rootLayout = findViewById(R.id.rlRoot);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        // Sent once per onCreate; this screen has no refresh or retry.
        new ApiRequest(this, "http://admin.studyportal.example/mobileapp1/getCompanyInfo", new HashMap<String, String>(), new CompanyInfoResponseHandler(this)).sendRequest();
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
