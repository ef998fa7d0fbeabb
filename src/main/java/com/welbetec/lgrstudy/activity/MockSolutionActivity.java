/*
 * Shows a finished mock test one question at a time, with the user's answer and the correct answer
 * marked on the four options. onCreate takes the question list from the "questionList" extra,
 * renders index 0 and wires the previous and next buttons. Each button moves currentIndex by one,
 * sets the visibility of both buttons and calls showQuestion. showQuestion is the single renderer:
 * it writes HTML into the WebViews, resets the instruction panel to hidden and marks options,
 * using highlightCorrectOption for the correct one. currentIndex, questionCount and
 * instructionHidden are shared between the click handlers and showQuestion.
 */
package com.welbetec.lgrstudy.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.model.MockQuestion;
import app.network.ApiRequest;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.utils.WrapContentDraweeView;


import java.util.ArrayList;

public class MockSolutionActivity extends AppCompatActivity {

    public AppCompatButton previousButton, nextButton;
    public AppCompatTextView showInstructionButton;
    public WebView questionWebView, instructionWebView, explanationWebView;
    public WebView option1WebView, option2WebView, option3WebView, option4WebView;
    public WrapContentDraweeView questionImage;
    public AppCompatImageView option1Image, option2Image, option3Image, option4Image;

    /**
     * Filled once in onCreate from the intent extra. Every index passed to showQuestion must lie
     * between 0 and questionCount - 1.
     */
    public ArrayList<MockQuestion> questions;
    /**
     * Index of the question on screen. The button handlers change it by one before calling
     * showQuestion.
     */
    public int currentIndex = 0;
    /**
     * True while the instruction WebView is hidden. showQuestion sets it back to true for each
     * question, so a panel opened on one question does not stay open on the next.
     */
    public boolean instructionHidden = true;
    public int questionCount;
    public MockQuestion currentQuestion;

    /**
     * Wraps question and option HTML in a page with a fixed body style, with images 75px wide and
     * capped at the view width. The bold variant below differs only by font-weight:bold and is
     * used for instruction and explanation text. htmlFooter closes both.
     */
    public String bodyHtmlHeader = "<html><head><style type=\"text/css\">img{display: inline;height: auto !important;width: 75px;max-width: 100%;}body{color: #000000; text-align: justify; line-height:20px; font-size:15px;}</style></head><body>";
    public String boldBodyHtmlHeader = "<html><head><style type=\"text/css\">img{display: inline;height: auto !important;width: 75px;max-width: 100%;}body{color: #000000; text-align: justify; line-height:20px; font-size:15px;font-weight:bold;}</style></head><body>";
    public String htmlFooter = "</body></html>";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_solution);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Mock Test Solution");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        questionWebView = (WebView) findViewById(R.id.wvQuestion);
        questionImage = (WrapContentDraweeView) findViewById(R.id.imgQuestion);
        option1Image = (AppCompatImageView) findViewById(R.id.imgOption1);
        option2Image = (AppCompatImageView) findViewById(R.id.imgOption2);
        option3Image = (AppCompatImageView) findViewById(R.id.imgOption3);
        option4Image = (AppCompatImageView) findViewById(R.id.imgOption4);

        option1WebView = (WebView) findViewById(R.id.wvOption1);
        option2WebView = (WebView) findViewById(R.id.wvOption2);
        option3WebView = (WebView) findViewById(R.id.wvOption3);
        option4WebView = (WebView) findViewById(R.id.wvOption4);

        previousButton = (AppCompatButton) findViewById(R.id.btnPrevious);
        nextButton = (AppCompatButton) findViewById(R.id.btnNext);
        showInstructionButton = (AppCompatTextView) findViewById(R.id.txtShowInstruction);
        instructionWebView = (WebView) findViewById(R.id.wvInstruction);
        explanationWebView = (WebView) findViewById(R.id.wvExplanation);

        // The extra must hold a list with at least one question, because showQuestion(0) runs
        // right after.
        questions = (ArrayList<MockQuestion>) getIntent().getSerializableExtra("questionList");
        questionCount = questions.size();
        // With a single question there is nothing after index 0, so next is hidden from the start.
        if (questionCount == 1) {
            nextButton.setVisibility(View.GONE);
        }

        showQuestion(currentIndex);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check uses the index before the increment. With questionCount 5 and
                // currentIndex 3 the move goes to 4, the last index, so next is hidden. Previous
                // is shown because after a forward move there is an earlier question.
                if (currentIndex + 1 == questionCount - 1)
                    nextButton.setVisibility(View.GONE);
                else nextButton.setVisibility(View.VISIBLE);

                previousButton.setVisibility(View.VISIBLE);

                showQuestion(++currentIndex);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the next handler. From currentIndex 1 the move lands on 0, so previous
                // is hidden. Next is shown because a backward move leaves a later question.
                if (currentIndex - 1 == 0)
                    previousButton.setVisibility(View.GONE);
                else previousButton.setVisibility(View.VISIBLE);

                nextButton.setVisibility(View.VISIBLE);

                showQuestion(--currentIndex);
            }
        });

        showInstructionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the flag, the label and the panel together, so the label names the action
                // the next tap will take.
                if (instructionHidden) {
                    instructionHidden = false;
                    showInstructionButton.setText("Hide Instruction");
                    instructionWebView.setVisibility(View.VISIBLE);
                } else {
                    instructionHidden = true;
                    showInstructionButton.setText("Show Instruction");
                    instructionWebView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Renders the question at index into every view. The option marks are cleared first, so ticks
     * and crosses from the previously shown question do not stay on options this question leaves
     * unmarked. An index outside the list throws from questions.get.
     */
    public final void showQuestion(int index) {
        option1Image.setImageResource(0);
        option2Image.setImageResource(0);
        option3Image.setImageResource(0);
        option4Image.setImageResource(0);

        currentQuestion = questions.get(index);

        questionWebView.loadDataWithBaseURL(null, bodyHtmlHeader + currentQuestion.question + htmlFooter, "text/html", "utf-8", null);

        // The panel starts closed for each question, whatever state the previous question left it
        // in.
        instructionHidden = true;
        showInstructionButton.setText("Show Instruction");
        instructionWebView.setVisibility(View.GONE);

        // instruction and questionImage must be non-null. An empty string means there is none.
        if (currentQuestion.instruction.equals("")) {
            showInstructionButton.setVisibility(View.GONE);
        } else {
            instructionWebView.loadDataWithBaseURL(null, boldBodyHtmlHeader + currentQuestion.instruction + htmlFooter, "text/html", "utf-8", null);
            showInstructionButton.setVisibility(View.VISIBLE);
        }

        if (!currentQuestion.questionImage.equals("")) {
            // questionImage holds a path relative to the server root, not a full URL.
            questionImage.setImageURI(Uri.parse(ApiRequest.serverUrl(new StringBuilder("https://admin.quizhost.example/").append(currentQuestion.questionImage).toString())));
            questionImage.setVisibility(View.VISIBLE);
        } else {
            questionImage.setVisibility(View.GONE);
        }

        // All four options and the explanation are loaded on every call and replace the previous
        // question's content.
        option1WebView.loadDataWithBaseURL(null, bodyHtmlHeader + currentQuestion.option1 + htmlFooter, "text/html", "utf-8", null);
        option2WebView.loadDataWithBaseURL(null, bodyHtmlHeader + currentQuestion.option2 + htmlFooter, "text/html", "utf-8", null);
        option3WebView.loadDataWithBaseURL(null, bodyHtmlHeader + currentQuestion.option3 + htmlFooter, "text/html", "utf-8", null);
        option4WebView.loadDataWithBaseURL(null, bodyHtmlHeader + currentQuestion.option4 + htmlFooter, "text/html", "utf-8", null);
        explanationWebView.loadDataWithBaseURL(null, boldBodyHtmlHeader + currentQuestion.explanation + htmlFooter, "text/html", "utf-8", null);

        // userAnswer is compared as text. "0" means skipped. "1" to "4" name an option, and
        // any other value leaves every option unmarked.
        String userAnswer = String.valueOf(currentQuestion.userAnswer);
        // Trace: userAnswer "2" with answer "2" puts ic_correct on option 2 only. userAnswer "2"
        // with answer "3" puts ic_wrong on option 2 and ic_right on option 3 through
        // highlightCorrectOption.
        String correctAnswer = currentQuestion.answer;

        // A skipped or wrong answer also gets the correct option marked
        if (userAnswer.equals("0")) {
            highlightCorrectOption(correctAnswer);
            return;
        } else if (userAnswer.equals("1")) {
            if (userAnswer.equals(correctAnswer))
                option1Image.setImageResource(R.drawable.ic_correct);
            else {
                option1Image.setImageResource(R.drawable.ic_wrong);
                highlightCorrectOption(correctAnswer);
            }
        } else if (userAnswer.equals("2")) {
            if (userAnswer.equals(correctAnswer))
                option2Image.setImageResource(R.drawable.ic_correct);
            else {
                option2Image.setImageResource(R.drawable.ic_wrong);
                highlightCorrectOption(correctAnswer);
            }
        } else if (userAnswer.equals("3")) {
            if (userAnswer.equals(correctAnswer))
                option3Image.setImageResource(R.drawable.ic_correct);
            else {
                option3Image.setImageResource(R.drawable.ic_wrong);
                highlightCorrectOption(correctAnswer);
            }
        } else if (userAnswer.equals("4")) {
            if (userAnswer.equals(correctAnswer))
                option4Image.setImageResource(R.drawable.ic_correct);
            else {
                option4Image.setImageResource(R.drawable.ic_wrong);
                highlightCorrectOption(correctAnswer);
            }
        }
    }


    /**
     * Puts the ic_right mark on the option named by answer, a text value from "1" to "4". Any
     * value other than "1", "2" or "3" falls through to option 4. answer must be non-null, since
     * equals is called on it.
     */
    public final void highlightCorrectOption(String answer) {
        if (answer.equals("1")) {
            option1Image.setImageResource(R.drawable.ic_right);
        } else if (answer.equals("2")) {
            option2Image.setImageResource(R.drawable.ic_right);
        } else if (answer.equals("3")) {
            option3Image.setImageResource(R.drawable.ic_right);
        } else {
            option4Image.setImageResource(R.drawable.ic_right);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key.
        // The superclass still receives the call, and its result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
