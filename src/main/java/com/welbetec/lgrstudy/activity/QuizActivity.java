/*
 * Runs one timed quiz over the questions handed in by intent. A ViewPager shows one question a
 * page, and the page adapter writes each pick straight onto its Question object. That same list
 * feeds the number-grid fragment, the report and the result screen. Back, up, Submit and the
 * time-over dialog all end in sendReport, which stops the countdown, tallies correct, wrong and
 * skipped answers into fields, and posts them. showResult reads those tallies and the rank fields
 * to build the result intent, so it must follow sendReport.
 */
package com.welbetec.lgrstudy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;

import app.adapter.QuestionNumberAdapter;
import app.callback.QuizCountdownTimer;
import app.callback.QuizPageChangeListener;
import app.callback.QuizRankCallback;
import app.callback.QuizReattemptCallback;
import app.model.Question;
import app.network.ApiRequest;
import app.network.MessageHelper;
import app.ui.dialog.ProgressDialogFactory;

import common.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Timed quiz: one question a page with four options, the number grid, and the submit that saves
 * the report and opens QuizResultActivity. Extras: questions, quiz_id, quiz_name, quiz_time (long
 * ms) and from ("reattempt" for a quiz played before).
 */
public class QuizActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public MessageHelper messageHelper;
    public View rootLayout, previousButton, nextButton, submitButton;
    public TextView timerView;
    public ViewPager viewPager;
    /** The open "submit?" prompt; the timer closes it at zero before the time-over dialog. */
    public Dialog timeoutDialog;
    public QuizCountdownTimer timer;
    public ArrayList<Question> questions;
    public String quizId, quizName, from;
    public int currentPage = 0, pageCount;
    public long totalMillis, remainingMillis;
    public int correctCount, wrongCount, skippedCount;
    /** Set when the report is answered: rank and user count by the server; the rest by it on a reattempt, else from this attempt. */
    public String rank, totalUsers, correct, totalTime, remainTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // The list is cast from a Serializable extra and is changed in place by the pages; a
        // missing extra leaves it null, and questions.size() below would then throw.
        questions = (ArrayList<Question>) getIntent().getSerializableExtra("questions");
        quizId = getIntent().getStringExtra("quiz_id");
        quizName = getIntent().getStringExtra("quiz_name");
        from = getIntent().getStringExtra("from");
        // quiz_time is read as a long in milliseconds; a missing extra gives 0 for both the total
        // and the remaining time.
        totalMillis = getIntent().getLongExtra("quiz_time", 0);
        // remainingMillis starts equal to the total; its whole seconds are what the report sends
        // as remain_time.
        remainingMillis = totalMillis;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(quizName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogFactory.create(context);
        messageHelper = new MessageHelper();
        rootLayout = findViewById(R.id.rlRoot);
        timerView = findViewById(R.id.txtLeftTime);
        viewPager = findViewById(R.id.viewPager);
        previousButton = findViewById(R.id.btnPrevious);
        nextButton = findViewById(R.id.btnNext);
        submitButton = findViewById(R.id.btnSubmit);

        // getCount below also reads questions.size(), so the pager and pageCount agree only while
        // the list keeps its length.
        pageCount = questions.size();
        viewPager.setAdapter(new QuestionPagerAdapter());
        QuizPageChangeListener pageListener = new QuizPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageListener);
        // ViewPager does not call onPageSelected for the page it opens on, so the listener is
        // called by hand for page 0; the first page then gets the same handling as any later
        // selection.
        pageListener.onPageSelected(0);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on currentPage matching the shown page; ViewPager clamps the target, so
                // on the first page 0 - 1 stays at 0, and Next on the last page stays put.
                viewPager.setCurrentItem(currentPage - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(currentPage + 1);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit goes through the same confirm prompt as Back instead of submitting
                // directly.
                onBackPressed();
            }
        });
        findViewById(R.id.btnQuestionGrid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid is added over android.R.id.content with no back stack entry, so Back
                // still reaches onBackPressed and its submit prompt while the grid is open.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
                        .add(android.R.id.content, new QuestionGridFragment())
                        .commit();
            }
        });

        // The countdown runs over the full quiz time in 1000 ms steps from the moment the screen
        // is created.
        timer = new QuizCountdownTimer(this, totalMillis, 1000);
        timer.start();
    }

    /** Back, the up arrow and Submit ask before submitting; once time is over only its dialog submits. */
    @Override
    public void onBackPressed() {
        // Time is judged by the timer view's text: when it reads exactly "00:00:00", no prompt
        // opens, and the back press is swallowed because super is never called.
        if (timerView.getText().equals("00:00:00")) {
            return;
        }
        // Cancel only closes the prompt; nothing here stops the countdown, so it keeps running
        // underneath.
        timeoutDialog = new AlertDialog.Builder(context)
                .setMessage("Are you sure want to submit?")
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendReport();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Time is over: a dialog that can only submit. */
    public void showTimeOverDialog() {
        // setCancelable(false) blocks Back and outside taps, so Submit is the only way out of this
        // dialog.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("Quiz time over")
                .setMessage("Please submit quiz and get result.")
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendReport();
                    }
                })
                .show();
    }

    /** Counts the answers and saves the report; the reply opens the result through showResult. */
    public void sendReport() {
        // The countdown is cancelled first so it stops while the report is in flight.
        timer.cancel();
        // The tallies are reset on each call, so submitting twice recounts instead of adding to
        // the first count.
        correctCount = 0;
        wrongCount = 0;
        skippedCount = 0;
        JSONArray answers = new JSONArray();
        for (Question question : questions) {
            // attemptStatus 1 means correct and 2 wrong, and any other value counts as skipped;
            // e.g. statuses 1, 2, 1 and 0 give 2 correct, 1 wrong and 1 skipped.
            if (question.attemptStatus == 1) {
                correctCount++;
            } else if (question.attemptStatus == 2) {
                wrongCount++;
            } else {
                skippedCount++;
            }
            try {
                // Each entry pairs the question id with the picked option number (answerStatus)
                // and its 1/2 status; a JSONException logs the error and drops only that entry.
                answers.put(new JSONObject().put("question_id", question.id)
                        .put("user_answer", question.answerStatus).put("answer_status", question.attemptStatus));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> params = AppUtils.createParams(progressDialog, "quiz_id", quizId);
        params.put("quiz_name", quizName);
        params.put("questionList", answers.toString());
        params.put("total_ques", String.valueOf(questions.size()));
        params.put("correct_ques", String.valueOf(correctCount));
        params.put("wrong_ques", String.valueOf(wrongCount));
        params.put("skip_ques", String.valueOf(skippedCount));
        // Times go as whole seconds by integer division, e.g. 600000 ms becomes 600 and 59900 ms
        // becomes 59.
        params.put("total_time", String.valueOf(totalMillis / 1000));
        params.put("remain_time", String.valueOf(remainingMillis / 1000));
        // from is sent as given and can be null if the extra was absent.
        params.put("from", from);
        // A reattempt is not ranked again: the server answers with the ranked attempt's figures.
        new ApiRequest(context, "https://backend.example/mobileapp1/saveReport", params,
                "reattempt".equals(from) ? new QuizReattemptCallback(this) : new QuizRankCallback(this)).sendRequest();
    }

    /**
     * Reads the tallies left by sendReport plus the rank fields; any rank field not set yet goes
     * out as a null extra.
     */
    public static void showResult(QuizActivity activity) {
        Intent intent = new Intent(activity.context, QuizResultActivity.class);
        // The same Question list, now carrying each pick, goes along to the result screen.
        intent.putExtra("questionList", activity.questions);
        intent.putExtra("quiz_id", activity.quizId);
        intent.putExtra("quiz_name", activity.quizName);
        // Unlike total_time below, quiz_time is the raw millisecond total as a string.
        intent.putExtra("quiz_time", String.valueOf(activity.totalMillis));
        // Today's date as day-month-year digits; Locale.ENGLISH keeps the digits Western whatever
        // the device language.
        intent.putExtra("quiz_date", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
        intent.putExtra("total", String.valueOf(activity.questions.size()));
        intent.putExtra("correct", String.valueOf(activity.correctCount));
        intent.putExtra("wrong", String.valueOf(activity.wrongCount));
        intent.putExtra("skipped", String.valueOf(activity.skippedCount));
        intent.putExtra("total_time", String.valueOf(activity.totalMillis / 1000));
        intent.putExtra("remain_time", String.valueOf(activity.remainingMillis / 1000));
        intent.putExtra("leader_total_users", activity.totalUsers);
        intent.putExtra("leader_rank", activity.rank);
        intent.putExtra("leader_point", activity.correct);
        intent.putExtra("leader_total_time", activity.totalTime);
        intent.putExtra("leader_remain_time", activity.remainTime);
        // finish() before startActivity still launches the result; it removes this screen so Back
        // from the result does not return to the finished quiz.
        activity.finish();
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow routes through the same confirm prompt and returns true so the default up
        // handling does not also run.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** One page a question; a checked option is kept on the question as its answer. */
    public class QuestionPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated fresh from the question at its position, and pages the pager
            // drops are rebuilt here later, so all page state has to live on the Question.
            final Question question = questions.get(position);
            View page = LayoutInflater.from(context).inflate(R.layout.custom_quiz_question, container, false);
            ((TextView) page.findViewById(R.id.txtQuestion)).setText(Html.fromHtml((position + 1) + ". " + question.question));
            TextView instruction = page.findViewById(R.id.txtInstruction);
            instruction.setText(Html.fromHtml(question.instruction));
            instruction.setVisibility(question.instruction.equals("") ? View.GONE : View.VISIBLE);
            SimpleDraweeView image = page.findViewById(R.id.imgQuestion);
            // With no image path the image view is hidden; a freshly inflated page needs no
            // explicit VISIBLE for the other case.
            if (!question.image.equals("")) {
                image.setImageURI(Uri.parse(ApiRequest.serverUrl("http://admin.studyhub.example/" + question.image)));
            } else {
                image.setVisibility(View.GONE);
            }
            // Index i in both arrays is option number i + 1 in answers.
            final int[] optionIds = {R.id.rbOption1, R.id.rbOption2, R.id.rbOption3, R.id.rbOption4};
            String[] options = {question.option1, question.option2, question.option3, question.option4};
            for (int i = 0; i < 4; i++) {
                ((RadioButton) page.findViewById(optionIds[i])).setText(Html.fromHtml(options[i]));
            }
            RadioGroup group = page.findViewById(R.id.rgOptions);
            // selectedOption holds the radio button's view id, not the option number, so checking
            // it restores the pick when the page is rebuilt; -1 means nothing picked.
            if (question.selectedOption != -1) {
                group.check(question.selectedOption);
            }
            // The listener is attached after the restore above, so re-checking a saved pick does
            // not rewrite the answer.
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    int option = 0;
                    // Maps the checked id back to an option number from 1 to 4; an id matching
                    // none of the four leaves option at 0.
                    for (int i = 0; i < 4; i++) {
                        if (optionIds[i] == checkedId) option = i + 1;
                    }
                    question.selectedOption = checkedId;
                    question.answerStatus = option;
                    // The answer is compared as a string, e.g. answer "3" with the third button
                    // gives attemptStatus 1, and any other button gives 2.
                    question.attemptStatus = String.valueOf(option).equals(question.answer) ? 1 : 2;
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page view itself is the key object returned by instantiateItem, so it is removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /** The question-number grid shown over the screen; a number jumps to its question. */
    public static class QuestionGridFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The cast ties this fragment to QuizActivity, whose question list it reads directly.
            QuizActivity activity = (QuizActivity) getActivity();
            RecyclerView grid = new RecyclerView(activity);
            // The white background and setClickable(true) make the grid cover the quiz and take
            // the touches meant for it.
            grid.setBackgroundResource(R.color.white);
            grid.setClickable(true);
            // Five question numbers per row.
            grid.setLayoutManager(new GridLayoutManager(activity, 5));
            QuestionNumberAdapter adapter = new QuestionNumberAdapter(activity);
            // The adapter gets the live list by reference, not a copy.
            adapter.questions = activity.questions;
            grid.setAdapter(adapter);
            return grid;
        }
    }
}
