/*
 * Loads a mock test's questions and timings for the "id" extra, then lets the user start the test.
 * The request is sent at the end of onCreate, and its reply goes to MockInstructionCallback with
 * this activity. When tapped, the Start button reads the questions list and both time fields. It
 * passes them, along with extras from this screen's own intent, to MockQuestionActivity.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.lgrstudy.R;

import app.callback.MockInstructionCallback;
import app.model.MockQuestion;
import app.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class MockInstructionActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public AppCompatTextView errorView, noQuestionView;
    public WebView instructionView;
    public AppCompatButton startButton;
    public ArrayList<MockQuestion> questions;
    /**
     * Both times start at 0, and nothing in this class changes them, so they stay 0 unless set
     * from outside before Start is tapped.
     */
    public int questionTime = 0, quizTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_instruction);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Mock Test Instruction");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = app.ui.dialog.ProgressDialogFactory.create(context);

        errorView = findViewById(R.id.errorTextView);
        noQuestionView = findViewById(R.id.txtNoQuestion);
        instructionView = findViewById(R.id.WebView_instruction);
        startButton = findViewById(R.id.btnStartQuiz);
        // The list starts empty, and Start sends whatever it holds at the moment of the tap.
        questions = new ArrayList<>();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MockQuestionActivity.class);
                // The list travels as a Serializable extra, so each element must be serializable
                // too.
                intent.putExtra("questions", questions);
                // The quiz id passed on is the same "id" extra sent in the request below.
                intent.putExtra("quiz_id", getIntent().getStringExtra("id"));
                intent.putExtra("quiz_name", getIntent().getStringExtra("category"));
                intent.putExtra("negative_mark", getIntent().getStringExtra("negative_mark"));
                intent.putExtra("positive_mark", getIntent().getStringExtra("positive_mark"));
                intent.putExtra("ques_time", questionTime);
                intent.putExtra("quiz_time", quizTime);
                // Calling finish() before startActivity keeps this screen off the back stack once
                // the test begins.
                finish();
                startActivity(intent);
            }
        });

        // The dialog is shown before the request and is not dismissed anywhere in this class.
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        new ApiRequest(context, "http://backend.example/mobileapp1/getMockQuestion1",
                params, new MockInstructionCallback(MockInstructionActivity.this)).sendRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like Back, then the call falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
