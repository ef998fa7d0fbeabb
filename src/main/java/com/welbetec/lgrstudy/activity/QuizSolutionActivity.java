/*
 * Reviews a finished quiz one question at a time from the Serializable "questionList" extra.
 * showQuestion renders any index into the same views for every question, so each call resets
 * everything an earlier question may have changed: visibility, image and all four option marks.
 * The previous and next buttons call it only with neighbours of currentIndex and hide themselves
 * at the ends, which keeps the index inside the list.
 */
package com.welbetec.lgrstudy.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;

import app.model.Question;
import app.network.ApiRequest;

import java.util.ArrayList;

/**
 * Shows the questions of the "questionList" extra one at a time: the picked option marked correct
 * or wrong, the right option marked when the pick was wrong or skipped, and the explanation.
 */
public class QuizSolutionActivity extends AppCompatActivity {

    public ArrayList<Question> questions;
    public int currentIndex = 0;
    public View previousButton, nextButton;
    public TextView questionView, instructionView, explanationView;
    public SimpleDraweeView questionImage;
    public TextView[] optionViews = new TextView[4];
    /**
     * Parallel arrays: index i holds the text and the mark for option number i + 1.
     */
    public ImageView[] optionMarks = new ImageView[4];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_solution);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Quiz Solution");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        questionView = findViewById(R.id.txtQuestion);
        instructionView = findViewById(R.id.txtInstruction);
        explanationView = findViewById(R.id.txtExplanation);
        questionImage = findViewById(R.id.imgQuestion);
        int[] optionIds = {R.id.txtOption1, R.id.txtOption2, R.id.txtOption3, R.id.txtOption4};
        int[] markIds = {R.id.imgOption1, R.id.imgOption2, R.id.imgOption3, R.id.imgOption4};
        for (int i = 0; i < 4; i++) {
            optionViews[i] = findViewById(optionIds[i]);
            optionMarks[i] = findViewById(markIds[i]);
        }
        previousButton = findViewById(R.id.btnPrevious);
        nextButton = findViewById(R.id.btnNext);

        // showQuestion(0) below calls get(0), so the list has to hold at least one question.
        questions = (ArrayList<Question>) getIntent().getSerializableExtra("questionList");

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(currentIndex - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(currentIndex + 1);
            }
        });
        showQuestion(0);
    }

    public void showQuestion(int index) {
        currentIndex = index;
        // Hiding the buttons at the ends keeps the index in range; e.g. with 10 questions, index 0
        // hides Previous and index 9 hides Next.
        previousButton.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(index < questions.size() - 1 ? View.VISIBLE : View.GONE);

        Question question = questions.get(index);
        questionView.setText(Html.fromHtml((index + 1) + ". " + question.question));
        instructionView.setText(Html.fromHtml(question.instruction));
        instructionView.setVisibility(question.instruction.equals("") ? View.GONE : View.VISIBLE);
        explanationView.setText(Html.fromHtml(question.explanation));
        if (!question.image.equals("")) {
            questionImage.setImageURI(Uri.parse(ApiRequest.serverUrl("http://admin.studyhub.example/" + question.image)));
            // The view is reused, so it is made visible again after an earlier question without an
            // image hid it.
            questionImage.setVisibility(View.VISIBLE);
        } else {
            questionImage.setVisibility(View.GONE);
        }

        String[] options = {question.option1, question.option2, question.option3, question.option4};
        // answer has to be a decimal option number, since parseInt throws on anything else.
        int right = Integer.parseInt(question.answer);
        for (int i = 0; i < 4; i++) {
            int option = i + 1;
            optionViews[i].setText(Html.fromHtml(options[i]));
            // answerStatus is the option picked; e.g. answer "2" with pick 3 marks option 3 wrong
            // and option 2 right, while a pick of 2 marks only option 2 correct.
            if (option == question.answerStatus) {
                optionMarks[i].setImageResource(option == right ? R.drawable.ic_correct : R.drawable.ic_wrong);
            } else if (option == right) {
                optionMarks[i].setImageResource(R.drawable.ic_right);
            } else {
                // Resource 0 clears any mark left from the previous question.
                optionMarks[i].setImageResource(0);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
