/*
 * Fetches the next quiz for the category extra and holds its details until the user starts it. The
 * request's callback receives this activity, and the start button forwards the public fields
 * unchanged as extras to QuizActivity.
 */
package com.welbetec.lgrstudy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.welbetec.lgrstudy.R;

import app.callback.QuizInstructionCallback;
import app.model.Question;
import app.network.ApiRequest;
import app.ui.dialog.ProgressDialogFactory;

import common.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the next quiz of the category given in the "category" extra and shows its question count
 * and time; the start button opens QuizActivity with those questions.
 */
public class QuizInstructionActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public AppCompatTextView errorView, noQuestionView, categoryNameView, questionCountView, timeView;
    public View infoLayout;
    public AppCompatButton startButton;
    /**
     * Starts empty, so the start button sends an empty list rather than null if pressed before the
     * reply.
     */
    public ArrayList<Question> questions;
    /** "direct" for a first attempt, "reattempt" when the server hands back a quiz already played. */
    public String quizType, quizId, quizName;
    /**
     * Milliseconds; it stays 0 until set, and QuizActivity reads it as quiz_time.
     */
    public long totalTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_instruction);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Quiz Instruction");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogFactory.create(context);
        errorView = findViewById(R.id.errorTextView);
        noQuestionView = findViewById(R.id.txtNoQuestion);
        categoryNameView = findViewById(R.id.txtCategoryName);
        questionCountView = findViewById(R.id.txtQuestionCount);
        timeView = findViewById(R.id.txtQuizTime);
        infoLayout = findViewById(R.id.llQuizInfo);
        startButton = findViewById(R.id.btnStartQuiz);
        questions = new ArrayList<>();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QuizActivity.class);
                intent.putExtra("questions", questions);
                intent.putExtra("quiz_id", quizId);
                intent.putExtra("quiz_name", quizName);
                intent.putExtra("quiz_time", totalTime);
                // quizType becomes QuizActivity's "from", which picks the callback its report
                // uses.
                intent.putExtra("from", quizType);
                // Finishing first removes this screen, so Back from the quiz does not return to
                // the instructions.
                finish();
                startActivity(intent);
            }
        });

        // The category from the extra is the only parameter, passed with the progress dialog to
        // AppUtils.createParams.
        HashMap<String, String> params = AppUtils.createParams(progressDialog, "category", getIntent().getStringExtra("category"));
        new ApiRequest(context, "http://backend.example/mobileapp1/getQuizQuestion", params,
                new QuizInstructionCallback(this)).sendRequest();
    }

    /** Milliseconds as minutes and seconds, e.g. 90000 gives "1 min 30 sec". */
    public static CharSequence formatDuration(QuizInstructionActivity activity, long millis) {
        // Integer division drops leftover milliseconds, then the seconds split into minutes and
        // remainder, e.g. 125999 ms gives 125 s, so 2 min and 5 sec.
        long seconds = millis / 1000;
        return activity.getString(R.string.quiz_duration, seconds / 60, seconds % 60);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After onBackPressed the call still falls through to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
