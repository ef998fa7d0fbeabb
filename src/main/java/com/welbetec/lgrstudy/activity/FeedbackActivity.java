/*
 * Sends the text in the feedback field to the server when the send button is tapped. Each tap
 * builds params through AppUtils.createParams with the shared progressDialog, adds the "feedback"
 * text and hands the request to a FeedbackResponseHandler that gets this activity. progressDialog,
 * messenger and rootLayout are all set in onCreate before any tap can reach them.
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

import app.callback.FeedbackResponseHandler;
import app.network.ApiRequest;
import app.network.MessageHelper;
import common.util.AppUtils;

import java.util.HashMap;

/**
 * Sends the user's feedback text.
 */
public class FeedbackActivity extends AppCompatActivity {
    public Context context;
    public ProgressDialog progressDialog;
    public MessageHelper messenger;
    public View rootLayout;
    public AppCompatEditText feedbackInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Feedback");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        // Created but not shown here; ProgressDialogFactory makes it non-cancelable.
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(this);
        messenger = new MessageHelper();
        rootLayout = findViewById(R.id.rlRoot);
        feedbackInput = findViewById(R.id.etFeedback);

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = AppUtils.createParams(progressDialog);
                // Sent as typed; this class makes no length or empty check.
                params.put("feedback", feedbackInput.getText().toString());
                // The handler receives this activity, and with it the public progressDialog,
                // messenger and rootLayout fields. Each tap sends a new request.
                new ApiRequest(context, "http://admin.studyportal.example/mobileapp1/saveFeedback", params, new FeedbackResponseHandler(FeedbackActivity.this)).sendRequest();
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
