/*
 * Runs a timed mock test: it reads a question list, a time limit and mark values from the
 * launching Intent, shows one question at a time with four options in WebViews, and records the
 * chosen option on each MockQuestion through selectOption. Next and Previous move currentIndex and
 * reload every view from the question at that index, restoring any saved choice. A countdown
 * started in onCreate runs alongside. Submitting through either dialog cancels it and calls
 * submitAndShowResult, which tallies answer statuses, computes marks and passes everything to
 * MockResultActivity. Question, index and timer state live in fields shared by all the listeners.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.utils.WrapContentDraweeView;

import common.util.AppUtils;
import app.callback.QuestionTimer;
import app.home.QuestionListFragment;
import app.model.MockQuestion;
import app.network.ApiRequest;
import app.network.TapDetector;
import setup.ActivitySetup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockQuestionActivity extends AppCompatActivity {

    public RelativeLayout rlRoot;
    public WebView wvQuestion;
    public WrapContentDraweeView imgQuestion;
    /**
     * The four rows, the four radios and the four option WebViews line up by number: row N, radio
     * N and wvOptionN all belong to option N.
     */
    public LinearLayout llOption1, llOption2, llOption3, llOption4;
    public AppCompatRadioButton option1Radio, option2Radio, option3Radio, option4Radio;
    public WebView wvOption1, wvOption2, wvOption3, wvOption4;
    public AppCompatButton btnNext, btnPrevious, btnSubmit;
    public AppCompatTextView txtShowInstruction;
    public WebView wvInstruction;
    public AlertDialog submitDialog, timeOverDialog;
    /**
     * currentIndex is the position in questionList of the question on screen. It stays within
     * 0..questionCount-1 because Next is hidden on the last question and Previous is hidden on the
     * first.
     */
    public int questionCount, currentIndex = 0;
    public ArrayList<MockQuestion> questionList;
    /**
     * Always the list element at currentIndex, not a copy, so what selectOption writes into it is
     * still there when the user navigates back to that question.
     */
    public MockQuestion currentQuestion;
    /**
     * Filled only by submitAndShowResult from each question's answerStatus: -1 unseen, 0 skipped,
     * 1 correct, 2 wrong.
     */
    public int skippedCount, correctCount, wrongCount, unseenCount;
    public CountDownTimer quizTimer = null;
    /**
     * Both are in milliseconds. totalTime is the quiz_time extra (seconds) times 1000, and
     * remainTime starts equal to it.
     */
    public long totalTime, remainTime;
    public AppCompatTextView txtLeftTime;
    public AppCompatImageView imgBackIcon,imgQuestionList;
    public AppCompatButton txtSubmit;

    public Context context;
    /**
     * Reset to true on every question change, so a newly shown instruction always starts
     * collapsed.
     */
    public boolean instructionHidden = true;

    //  for calculate Marks
    public double totalMarks = 0, correctMarks = 0, wrongMarks = 0, gainMarks = 0;

    /**
     * Images in the question and option HTML are drawn 75px wide, capped at the view width.
     * boldHtmlHeader is the same style in bold and is used only for instructions.
     */
    public String htmlHeader = "<html><head><style type=\"text/css\">img{display: inline;height: auto !important;width: 75px;max-width: 100%;}body{color: #000000; text-align: justify; line-height:20px; font-size:15px;}</style></head><body>";
    public String boldHtmlHeader = "<html><head><style type=\"text/css\">img{display: inline;height: auto !important;width: 75px;max-width: 100%;}body{color: #000000; text-align: justify; line-height:20px; font-size:15px;font-weight:bold;}</style></head><body>";
    /**
     * Every HTML load wraps its content as header + content + htmlFooter, which closes the body
     * and html tags the header opens.
     */
    public String htmlFooter = "</body></html>";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_question);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        txtLeftTime = findViewById(R.id.txtLeftTime);
        imgBackIcon = findViewById(R.id.img_back_icon);

        imgQuestionList=findViewById(R.id.img_View);
        txtSubmit=findViewById(R.id.txtSubmit);
        context = this;
        ActivitySetup.init(this);
        rlRoot = findViewById(R.id.rlRoot);
        wvQuestion = findViewById(R.id.wvQuestion);
        imgQuestion = findViewById(R.id.imgQuestion);

        llOption1 = findViewById(R.id.llOption1);
        llOption2 = findViewById(R.id.llOption2);
        llOption3 = findViewById(R.id.llOption3);
        llOption4 = findViewById(R.id.llOption4);

        option1Radio = findViewById(R.id.rbOption1);
        option2Radio = findViewById(R.id.rbOption2);
        option3Radio = findViewById(R.id.rbOption3);
        option4Radio = findViewById(R.id.rbOption4);

        wvOption1 = findViewById(R.id.wvOption1);
        wvOption2 = findViewById(R.id.wvOption2);
        wvOption3 = findViewById(R.id.wvOption3);
        wvOption4 = findViewById(R.id.wvOption4);

        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        btnSubmit = findViewById(R.id.btnSubmit);

        txtShowInstruction = findViewById(R.id.txtShowInstruction);
        wvInstruction = findViewById(R.id.wvInstruction);


        // When TapDetector reports a tap on an option's text, the matching radio is checked, so
        // tapping the text selects the option just as the radio does.
        wvOption1.setOnTouchListener(new TapDetector(context, new TapDetector.TapListener() {
            @Override
            public void onTap() {
                option1Radio.setChecked(true);
            }
        }));
        wvOption2.setOnTouchListener(new TapDetector(context, new TapDetector.TapListener() {
            @Override
            public void onTap() {
                option2Radio.setChecked(true);
            }
        }));
        wvOption3.setOnTouchListener(new TapDetector(context, new TapDetector.TapListener() {
            @Override
            public void onTap() {
                option3Radio.setChecked(true);
            }
        }));
        wvOption4.setOnTouchListener(new TapDetector(context, new TapDetector.TapListener() {
            @Override
            public void onTap() {
                option4Radio.setChecked(true);
            }
        }));


        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, does not start.
        wvOption1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //No action on longClick
                //do nothing
                return true;
            }
        });
        wvOption1.setLongClickable(false);
        wvOption1.setHapticFeedbackEnabled(false);
        // A transparent background lets the row's drawable (bg_quiz when selected,
        // background_white otherwise) show through behind the option text.
        wvOption1.setBackgroundColor(Color.TRANSPARENT);

        wvOption2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //No action on longClick
                //do nothing
                return true;
            }
        });
        wvOption2.setLongClickable(false);
        wvOption2.setHapticFeedbackEnabled(false);
        wvOption2.setBackgroundColor(Color.TRANSPARENT);

        wvOption3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //No action on longClick
                //do nothing
                return true;
            }
        });
        wvOption3.setLongClickable(false);
        wvOption3.setHapticFeedbackEnabled(false);
        wvOption3.setBackgroundColor(Color.TRANSPARENT);

        wvOption4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //No action on longClick
                //do nothing
                return true;
            }
        });
        wvOption4.setLongClickable(false);
        wvOption4.setHapticFeedbackEnabled(false);
        wvOption4.setBackgroundColor(Color.TRANSPARENT);


        // The "questions" extra must be a non-empty ArrayList of MockQuestion, since the first
        // element is read unconditionally just below.
        questionList = (ArrayList<MockQuestion>) getIntent().getSerializableExtra("questions");
        questionCount = questionList.size();
        // Example: a quiz_time of 600 gives a totalTime of 600000 ms.
        totalTime = getIntent().getIntExtra("quiz_time", 0) * 1000;
        currentQuestion = questionList.get(0);
        // With a single question there is nowhere to go forward, so Next is hidden from the start.
        if (questionCount == 1) {
            btnNext.setVisibility(View.GONE);

        }
        wvQuestion.loadDataWithBaseURL(null, htmlHeader + currentQuestion.question + htmlFooter, "text/html", "utf-8", null);
        wvInstruction.setVisibility(View.GONE);
        instructionHidden = true;
        txtShowInstruction.setText("Show Instruction");
        // An empty instruction string means there is no instruction, so the toggle is hidden and
        // the instruction WebView is left unloaded.
        if (currentQuestion.instruction.equals("")) {
            txtShowInstruction.setVisibility(View.GONE);
        } else {
            wvInstruction.loadDataWithBaseURL(null, boldHtmlHeader + currentQuestion.instruction + htmlFooter, "text/html", "utf-8", null);
            txtShowInstruction.setVisibility(View.VISIBLE);
        }
        // The image URI is the media base prefix plus questionImage, passed through
        // ApiRequest.serverUrl. An empty questionImage hides the image view.
        if (!currentQuestion.questionImage.equals("")) {
            imgQuestion.setImageURI(Uri.parse(ApiRequest.serverUrl(AppUtils.startBuilder("http://media.example/")
                            .append(currentQuestion.questionImage)
                            .toString())));
            imgQuestion.setVisibility(View.VISIBLE);
        } else {
            imgQuestion.setVisibility(View.GONE);
        }

        wvOption1.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option1 + htmlFooter, "text/html", "utf-8", null);
        wvOption2.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option2 + htmlFooter, "text/html", "utf-8", null);
        wvOption3.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option3 + htmlFooter, "text/html", "utf-8", null);
        wvOption4.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option4 + htmlFooter, "text/html", "utf-8", null);

        // selectedOptionId holds the resource id of the chosen radio, or -1 for none. The radio
        // listeners are attached only further down, so the setChecked(true) calls here do not
        // reach selectOption. The -1 branch, however, calls selectOption(-1) directly, which marks
        // the first question as skipped (status 0) rather than leaving it unseen.
        if (currentQuestion.selectedOptionId == -1) {
            option1Radio.setChecked(false);
            option2Radio.setChecked(false);
            option3Radio.setChecked(false);
            option4Radio.setChecked(false);
            selectOption(-1);
        } else {
            if (currentQuestion.selectedOptionId == R.id.rbOption1) option1Radio.setChecked(true);
            else if (currentQuestion.selectedOptionId == R.id.rbOption2) option2Radio.setChecked(true);
            else if (currentQuestion.selectedOptionId == R.id.rbOption3) option3Radio.setChecked(true);
            else if (currentQuestion.selectedOptionId == R.id.rbOption4) option4Radio.setChecked(true);
        }


        rlRoot.setVisibility(View.VISIBLE);

        // for Timer
        remainTime = totalTime;
        // Ticks every 1000 ms over totalTime. The field is cancelled on submit and in onDestroy.
        quizTimer = new QuestionTimer(MockQuestionActivity.this, totalTime, 1000);
        quizTimer.start();


        // on option 1 click
        option1Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The radios are separate views rather than a RadioGroup, so each listener unchecks
            // the other three by hand. Those unchecks fire the other listeners' else branches,
            // which reset their row backgrounds, before selectOption saves this choice.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    option2Radio.setChecked(false);
                    option3Radio.setChecked(false);
                    option4Radio.setChecked(false);
                    llOption1.setBackground(getResources().getDrawable(R.drawable.bg_quiz));
                    selectOption(R.id.rbOption1);
                } else {
                    llOption1.setBackground(getResources().getDrawable(R.drawable.background_white));
                }
            }
        });

        // on option 2 click
        option2Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Same exclusive-select pattern as option 1, for option 2.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    option1Radio.setChecked(false);
                    option3Radio.setChecked(false);
                    option4Radio.setChecked(false);
                    llOption2.setBackground(getResources().getDrawable(R.drawable.bg_quiz));
                    selectOption(R.id.rbOption2);
                } else {
                    llOption2.setBackground(getResources().getDrawable(R.drawable.background_white));
                }
            }
        });

        // on option 3 click
        option3Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Same exclusive-select pattern as option 1, for option 3.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    option1Radio.setChecked(false);
                    option2Radio.setChecked(false);
                    option4Radio.setChecked(false);
                    llOption3.setBackground(getResources().getDrawable(R.drawable.bg_quiz));
                    selectOption(R.id.rbOption3);
                } else {
                    llOption3.setBackground(getResources().getDrawable(R.drawable.background_white));
                }
            }
        });

        // on option 4 click
        option4Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Same exclusive-select pattern as option 1, for option 4.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    option1Radio.setChecked(false);
                    option2Radio.setChecked(false);
                    option3Radio.setChecked(false);
                    llOption4.setBackground(getResources().getDrawable(R.drawable.bg_quiz));
                    selectOption(R.id.rbOption4);
                } else {
                    llOption4.setBackground(getResources().getDrawable(R.drawable.background_white));
                }
            }
        });

        //on next button click
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if current index + 1 = total size-1 then submit button show

                if (currentIndex + 1 == (questionCount - 1)) {
                    // Example: with 5 questions at index 3, 3 + 1 == 4, so this move lands on the
                    // last question; Next hides and Submit appears in its place.
                    btnNext.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                }
                // Any forward move leaves at least one question behind, so Previous always becomes
                // visible.
                btnPrevious.setVisibility(View.VISIBLE);

                // increment current index
                currentIndex++;

                // Get ITEM from List & show in view
                currentQuestion = questionList.get(currentIndex);
                // Every view is reloaded from the new currentQuestion in the same order as in
                // onCreate: question, instruction, image, options, then the saved choice.
                wvQuestion.loadDataWithBaseURL(null, htmlHeader + currentQuestion.question + htmlFooter, "text/html", "utf-8", null);

                instructionHidden = true;
                txtShowInstruction.setText("Show Instruction");
                wvInstruction.setVisibility(View.GONE);

                if (currentQuestion.instruction.equals("")) {
                    txtShowInstruction.setVisibility(View.GONE);
                } else {
                    wvInstruction.loadDataWithBaseURL(null, boldHtmlHeader + currentQuestion.instruction + htmlFooter, "text/html", "utf-8", null);
                    txtShowInstruction.setVisibility(View.VISIBLE);

                }

                if (!currentQuestion.questionImage.equals("")) {
                    imgQuestion.setImageURI(Uri.parse(ApiRequest.serverUrl(AppUtils.startBuilder("http://media.example/")
                                    .append(currentQuestion.questionImage)
                                    .toString())));
                    imgQuestion.setVisibility(View.VISIBLE);
                } else {
                    imgQuestion.setVisibility(View.GONE);
                }
                wvOption1.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option1 + htmlFooter, "text/html", "utf-8", null);
                wvOption2.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option2 + htmlFooter, "text/html", "utf-8", null);
                wvOption3.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option3 + htmlFooter, "text/html", "utf-8", null);
                wvOption4.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option4 + htmlFooter, "text/html", "utf-8", null);


                // Here the listeners are attached, so setChecked(false) resets each row
                // background, and setChecked(true) unchecks the other radios and calls
                // selectOption, which rewrites the same stored values. If the restored radio is
                // already checked, CompoundButton reports no change and the listener does not
                // fire, but the stored values already match.
                if (currentQuestion.selectedOptionId == -1) {
                    option1Radio.setChecked(false);
                    option2Radio.setChecked(false);
                    option3Radio.setChecked(false);
                    option4Radio.setChecked(false);
                    selectOption(-1);
                } else {
                    if (currentQuestion.selectedOptionId == R.id.rbOption1) option1Radio.setChecked(true);
                    else if (currentQuestion.selectedOptionId == R.id.rbOption2) option2Radio.setChecked(true);
                    else if (currentQuestion.selectedOptionId == R.id.rbOption3) option3Radio.setChecked(true);
                    else if (currentQuestion.selectedOptionId == R.id.rbOption4) option4Radio.setChecked(true);
                }
            }
        });

        //on previous button click
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if current index - 1 = 0 then back button hide
                btnPrevious.setVisibility((currentIndex - 1 == 0) ? View.GONE : View.VISIBLE);
                // Example: at index 1, 1 - 1 == 0, so Previous hides as the move reaches the first
                // question. A backward move never lands on the last question, so Next is shown and
                // Submit is hidden.
                btnNext.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);

                // decrement current index
                currentIndex--;

                // Get ITEM from List & show in view
                currentQuestion = questionList.get(currentIndex);

                // The reload mirrors the Next handler step for step, including restoring the saved
                // radio through the listeners.
                wvQuestion.loadDataWithBaseURL(null, htmlHeader + currentQuestion.question + htmlFooter, "text/html", "utf-8", null);

                instructionHidden = true;
                txtShowInstruction.setText("Show Instruction");
                wvInstruction.setVisibility(View.GONE);
                if (currentQuestion.instruction.equals("")) {
                    txtShowInstruction.setVisibility(View.GONE);
                } else {
                    wvInstruction.loadDataWithBaseURL(null, boldHtmlHeader + currentQuestion.instruction + htmlFooter, "text/html", "utf-8", null);
                    txtShowInstruction.setVisibility(View.VISIBLE);

                }

                if (!currentQuestion.questionImage.equals("")) {
                    imgQuestion.setImageURI(Uri.parse(ApiRequest.serverUrl(AppUtils.startBuilder("http://media.example/")
                                    .append(currentQuestion.questionImage)
                                    .toString())));
                    imgQuestion.setVisibility(View.VISIBLE);
                } else {
                    imgQuestion.setVisibility(View.GONE);
                }

                wvOption1.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option1 + htmlFooter, "text/html", "utf-8", null);
                wvOption2.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option2 + htmlFooter, "text/html", "utf-8", null);
                wvOption3.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option3 + htmlFooter, "text/html", "utf-8", null);
                wvOption4.loadDataWithBaseURL(null, htmlHeader + currentQuestion.option4 + htmlFooter, "text/html", "utf-8", null);

                if (currentQuestion.selectedOptionId == -1) {
                    option1Radio.setChecked(false);
                    option2Radio.setChecked(false);
                    option3Radio.setChecked(false);
                    option4Radio.setChecked(false);
                    selectOption(-1);
                } else {
                    if (currentQuestion.selectedOptionId == R.id.rbOption1) option1Radio.setChecked(true);
                    else if (currentQuestion.selectedOptionId == R.id.rbOption2) option2Radio.setChecked(true);
                    else if (currentQuestion.selectedOptionId == R.id.rbOption3) option3Radio.setChecked(true);
                    else if (currentQuestion.selectedOptionId == R.id.rbOption4) option4Radio.setChecked(true);
                }
            }
        });

        // on show instruction click
        txtShowInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles visibility; the instruction HTML was already loaded when the
                // question was shown.
                if (instructionHidden) {
                    instructionHidden = false;
                    txtShowInstruction.setText("Hide Instruction");
                    wvInstruction.setVisibility(View.VISIBLE);
                } else {
                    instructionHidden = true;
                    txtShowInstruction.setText("Show Instruction");
                    wvInstruction.setVisibility(View.GONE);
                }
            }
        });

        //on submit button click
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting is allowed only while the time label differs from 00:00:00. Once it
                // reads that, this button does nothing.
                if (!txtLeftTime.getText().equals("00:00:00")) {
                    showSubmitDialog();
                }
            }
        });

        // A second submit entry point that is not tied to the last question, so the test can be
        // submitted from any question.
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txtLeftTime.getText().equals("00:00:00")) {
                    showSubmitDialog();
                }
            }
        });

        imgQuestionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fragment receives the question count and the same list object. It is added
                // over the whole content area without a back-stack entry.
                Fragment fragment = new QuestionListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("question_count",questionCount);
                bundle.putSerializable("questionList",questionList);
                fragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
                fragmentTransaction.add(android.R.id.content, fragment);
                fragmentTransaction.commit();
            }
        });

        imgBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed, so it also asks for submit
                // confirmation rather than leaving.
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from a timer that would otherwise outlive the destroyed
        // activity.
        if (quizTimer != null) {
            quizTimer.cancel();
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never closes the test. It offers the submit
        // dialog while time remains and does nothing after that.
        if (!txtLeftTime.getText().equals("00:00:00")) {
            showSubmitDialog();

        }
    }

    /**
     * Saves the user's choice on the question at currentIndex. An optionId of -1 means cleared:
     * status 0 (skipped), userAnswer 0. Any other id is mapped to its option number and compared
     * with the answer parsed as an int. Example: answer "3" with rbOption3 gives status 1 and
     * userAnswer 3; rbOption1 gives status 2 and userAnswer 1. The answer must be a decimal string
     * for parseInt to succeed.
     */
    public final void selectOption(int optionId) {
        if (optionId == -1) {
            currentQuestion = questionList.get(currentIndex);
            currentQuestion.answerStatus = 0; // save answer status as skipped
            currentQuestion.userAnswer = 0; // save user answer
            currentQuestion.selectedOptionId = -1; // save selected radio button id
        } else {
            int option = 0;
            // An id that matches none of the four radios leaves option at 0.
            if (optionId == R.id.rbOption1) option = 1;
            else if (optionId == R.id.rbOption2) option = 2;
            else if (optionId == R.id.rbOption3) option = 3;
            else if (optionId == R.id.rbOption4) option = 4;

            if (option == Integer.parseInt(currentQuestion.answer)) {
                currentQuestion = questionList.get(currentIndex);
                currentQuestion.answerStatus = 1; // save user answer status
            } else {
                currentQuestion = questionList.get(currentIndex);
                currentQuestion.answerStatus = 2; // save user answer status

            }
            currentQuestion.userAnswer = option; // save user answer
            currentQuestion.selectedOptionId = optionId; // save selected radio button id
        }
    }

    /**
     * A cancelable confirmation: Cancel or a touch outside just closes it, and the timer keeps
     * running.
     */
    public final void showSubmitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setMessage("Are you sure want to submit?");
        dialogBuilder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (quizTimer != null) {
                    // The timer is cancelled before submitting, so no tick arrives while the
                    // result is being built.
                    quizTimer.cancel();
                }
                dialogInterface.cancel();
                submitAndShowResult(MockQuestionActivity.this);
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        submitDialog = dialogBuilder.create();
        submitDialog.show();
    }

    /**
     * Static but operates entirely on the given activity's fields and Intent. The counters are
     * reset first so that a repeated call does not add to totals from an earlier run.
     */
    public static void submitAndShowResult(MockQuestionActivity mockQuestionActivity) {
        mockQuestionActivity.skippedCount = 0;
        mockQuestionActivity.correctCount = 0;
        mockQuestionActivity.wrongCount = 0;
        mockQuestionActivity.unseenCount = 0;
        for (MockQuestion question : mockQuestionActivity.questionList) {
            // A status outside -1..2 is counted in none of the four tallies.
            if(question.answerStatus == -1) {
                mockQuestionActivity.unseenCount++;
            }else if(question.answerStatus == 0){
                mockQuestionActivity.skippedCount++;
            }else if(question.answerStatus == 1){
                mockQuestionActivity.correctCount++;
            }else if(question.answerStatus == 2){
                mockQuestionActivity.wrongCount++;
            }
        }

        // for calculate Marks
        mockQuestionActivity.totalMarks = mockQuestionActivity.questionList.size() *Double.parseDouble(mockQuestionActivity.getIntent().getStringExtra("positive_mark"));
        mockQuestionActivity.correctMarks = mockQuestionActivity.correctCount * Double.parseDouble(mockQuestionActivity.getIntent().getStringExtra("positive_mark"));
        mockQuestionActivity.wrongMarks = mockQuestionActivity.wrongCount * Double.parseDouble(mockQuestionActivity.getIntent().getStringExtra("negative_mark"));
        mockQuestionActivity.gainMarks = mockQuestionActivity.correctMarks - mockQuestionActivity.wrongMarks;

        Intent intent = new Intent(mockQuestionActivity.context, MockResultActivity.class);

        // Builds one object per question, in list order, with keys question_id, user_answer and
        // answer_status, and sends the array as a string extra.
        JSONArray jsonArray = new JSONArray();
        JSONObject obj;

        for (int i = 0; i < mockQuestionActivity.questionList.size(); i++) {
            MockQuestion q = mockQuestionActivity.questionList.get(i);

            obj = new JSONObject();

            try {
                obj.put("question_id", q.questionId);
                obj.put("user_answer", q.userAnswer);
                obj.put("answer_status", q.answerStatus);
            } catch (JSONException e) {
                // On a JSONException the partly filled object is still appended, so the array
                // keeps one entry per question.
                e.printStackTrace();
            }

            jsonArray.put(obj);
        }


        intent.putExtra("jsonQuestionList", jsonArray.toString());

        // The full question list also travels as a Serializable extra alongside the compact JSON.
        intent.putExtra("questionList", mockQuestionActivity.questionList);
        intent.putExtra("quiz_id", mockQuestionActivity.getIntent().getStringExtra("quiz_id"));
        intent.putExtra("quiz_name", mockQuestionActivity.getIntent().getStringExtra("quiz_name"));
        // The date is today's, formatted day-month-year with an English locale so the digits and
        // layout do not depend on the device language.
        intent.putExtra("quiz_date", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
        intent.putExtra("total", String.valueOf(mockQuestionActivity.questionList.size()));
        intent.putExtra("skipped", String.valueOf(mockQuestionActivity.skippedCount));
        intent.putExtra("correct", String.valueOf(mockQuestionActivity.correctCount));
        intent.putExtra("wrong", String.valueOf(mockQuestionActivity.wrongCount));
        intent.putExtra("unseen", String.valueOf(mockQuestionActivity.unseenCount));
        // Times are sent as whole seconds by integer division. Example: a remainTime of 59999 ms
        // is sent as "59".
        intent.putExtra("total_time", String.valueOf(mockQuestionActivity.totalTime / 1000));
        intent.putExtra("remain_time", String.valueOf(mockQuestionActivity.remainTime / 1000));
        intent.putExtra("total_marks", String.valueOf(mockQuestionActivity.totalMarks));
        intent.putExtra("gain_marks", String.valueOf(mockQuestionActivity.gainMarks));


        // The test activity is finished before the result screen starts, so Back from the result
        // screen does not return to the test.
        mockQuestionActivity.finish();
        mockQuestionActivity.startActivity(intent);
    }


    /**
     * Not cancelable and has only a Submit button, so back or an outside touch cannot dismiss it;
     * the only way on is submitting.
     */
    public final void showTimeOverDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Mock test time over");
        dialogBuilder.setMessage("Please submit mock test and get result.");
        dialogBuilder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (quizTimer != null) {
                    quizTimer.cancel();
                }
                dialogInterface.cancel();
                // Same submit path as the confirmation dialog: cancel the timer, close the dialog,
                // then build and open the result.
                submitAndShowResult(MockQuestionActivity.this);
            }
        });

        timeOverDialog = dialogBuilder.create();
        timeOverDialog.show();
    }
}
