/*
 * First step of password recovery: the verify button posts the typed mobile number, and
 * ForgotResponseHandler deals with the answer. verifyMobileLayout and verifiedMobileLayout are
 * looked up in onCreate, but nothing in this class switches between them. The handler gets this
 * activity, so it can reach these public fields along with progressDialog, messenger and
 * rootLayout.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.welbetec.lgrstudy.R;

import app.callback.ForgotResponseHandler;
import app.network.ApiRequest;
import app.network.MessageHelper;
import common.util.AppUtils;

import java.util.HashMap;

/**
 * Forgot password: checks that the mobile number is registered, then shows the verified step.
 */
public class ForgotActivity extends AppCompatActivity {
    public Context context;
    public ProgressDialog progressDialog;
    public MessageHelper messenger;
    public View rootLayout, verifyMobileLayout, verifiedMobileLayout;
    public AppCompatEditText mobileInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Forgot Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        // Created but not shown here; ProgressDialogFactory makes it non-cancelable.
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(this);
        messenger = new MessageHelper();
        rootLayout = findViewById(R.id.rlRoot);
        verifyMobileLayout = findViewById(R.id.llVerifyMobile);
        verifiedMobileLayout = findViewById(R.id.llVerifiedMobile);
        mobileInput = findViewById(R.id.etMobile);

        findViewById(R.id.btnVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = AppUtils.createParams(progressDialog);
                // The number is sent as typed under the key "mobile_no", with no format check in
                // this class.
                params.put("mobile_no", mobileInput.getText().toString());
                // Each tap makes a fresh request with params built from the shared progressDialog.
                new ApiRequest(context, "http://admin.studyportal.example/mobileapp1/forgotPassword", params, new ForgotResponseHandler(ForgotActivity.this)).sendRequest();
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
