/*
 * Robolectric tests for the regular quiz flow: the instruction screen, the paged quiz with its
 * number grid, submission and result, solutions, leaderboard, reattempt, and the result list that
 * opens a web page. Screens are opened with the same open helper as the mock tests and chained
 * through the intents each one starts. answer drives the ViewPager page by page, then submits.
 * This clickDialog does not idle the main looper, so callers wait for a started activity
 * themselves. Server state is checked through quiz_reports rows.
 */
package com.welbetec.lgrstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Question;

import com.welbetec.lgrstudy.activity.LeaderboardActivity;
import com.welbetec.lgrstudy.activity.QuizActivity;
import com.welbetec.lgrstudy.activity.QuizInstructionActivity;
import com.welbetec.lgrstudy.activity.QuizResultActivity;
import com.welbetec.lgrstudy.activity.QuizSolutionActivity;
import com.welbetec.lgrstudy.activity.ResultListActivity;
import com.welbetec.lgrstudy.activity.ResultWebActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class QuizTest extends AppTest {

    /**
     * Maps a pick of 1..4 to its radio button id, so pick p uses index p − 1.
     */
    private static final int[] OPTIONS = {R.id.rbOption1, R.id.rbOption2, R.id.rbOption3, R.id.rbOption4};

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClassName("com.welbetec.lgrstudy", screen.getName())).setup().get();
    }

    /**
     * Opens the instructions for a category and waits for the start button, which becomes visible
     * only after the quiz has loaded.
     */
    private static QuizInstructionActivity instructions(String category) {
        QuizInstructionActivity screen = open(QuizInstructionActivity.class,
                new Intent().putExtra("category", category).putExtra("category_name", "General Knowledge"));
        waitFor(() -> screen.startButton.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void clickDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(button).performClick();
    }

    /** Picks an option (1..4, 0 = none) on each page with Next, then submits and confirms. */
    private static Intent answer(QuizActivity quiz, int... picks) {
        // Idling first lets the pager create the current page. Its children are not kept in page
        // order, so each child is matched by question text starting with the 1-based number and a
        // dot; a pick of 0 leaves the page unanswered.
        for (int page = 0; page < picks.length; page++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (picks[page] > 0) {
                for (int i = 0; i < quiz.viewPager.getChildCount(); i++) {
                    View child = quiz.viewPager.getChildAt(i);
                    if (((TextView) child.findViewById(R.id.txtQuestion)).getText().toString().startsWith((page + 1) + ".")) {
                        child.findViewById(OPTIONS[picks[page] - 1]).performClick();
                    }
                }
            }
            // Next is not pressed after the last page, so submit is tapped from the final
            // question.
            if (page < picks.length - 1) {
                quiz.nextButton.performClick();
            }
        }
        quiz.submitButton.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The dialog click is not followed by an idle here, so this waits until the quiz has
        // actually started the result screen.
        waitFor(() -> shadowOf(quiz).peekNextStartedActivity() != null);
        return nextStarted(quiz);
    }

    private static QuizActivity startQuiz(QuizInstructionActivity screen) {
        screen.startButton.performClick();
        return open(QuizActivity.class, nextStarted(screen));
    }

    /**
     * Like the mock tests' lastRow, but fixed to quiz_reports: the newest row for the user, or
     * null.
     */
    private static Map<String, String> lastReport(String userId) {
        Map<String, String> last = null;
        for (Map<String, String> row : server.rows("quiz_reports")) {
            if (row.get("user_id").equals(userId)) last = row;
        }
        return last;
    }

    @Test
    public void quizRunsFromInstructionsThroughTheGridToItsResult() {
        login("3", "Meena Iyer", "9123456780", "meena@example.com");
        QuizInstructionActivity screen = instructions("31");
        assertEquals("General Knowledge", text(screen, R.id.txtCategoryName));
        // Category 31 holds two questions with 60 seconds, shown as "1 min 0 sec".
        assertEquals("2", text(screen, R.id.txtQuestionCount));
        assertEquals("1 min 0 sec", text(screen, R.id.txtQuizTime));

        QuizActivity quiz = startQuiz(screen);
        assertEquals("GK Quiz 2", quiz.quizName);
        assertEquals(View.GONE, quiz.previousButton.getVisibility());
        assertEquals(View.GONE, quiz.submitButton.getVisibility());
        // the number grid over the screen jumps to question 2 and closes
        quiz.findViewById(R.id.btnQuestionGrid).performClick();
        waitFor(() -> quiz.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        RecyclerView grid = (RecyclerView) quiz.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtQuestionNumber).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, quiz.viewPager.getCurrentItem());
        assertNull(quiz.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertEquals(View.VISIBLE, quiz.submitButton.getVisibility());
        // Going back to page 0 lets answer start from the first question.
        quiz.previousButton.performClick();

        Intent result = answer(quiz, 2, 1); // right, wrong
        assertEquals(QuizResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("correct"));
        assertEquals("1", result.getStringExtra("wrong"));
        assertEquals("0", result.getStringExtra("skipped"));
        Map<String, String> report = lastReport("3");
        // The stored report keeps the quiz id, one correct answer, and the full 60-second time.
        assertEquals("2", report.get("quiz_id"));
        assertEquals("1", report.get("correct_ques"));
        assertEquals("60", report.get("total_time"));

        QuizResultActivity shown = open(QuizResultActivity.class, result);
        assertEquals("GK Quiz 2", text(shown, R.id.txtQuizName));
        assertEquals("1/2", text(shown, R.id.txtCorrectValue));
        assertEquals("1/2", text(shown, R.id.txtWrongValue));
        assertEquals("0/2", text(shown, R.id.txtSkipValue));
        // One of two correct is 50.00%, graded Good; the single participant ranks 1/1.
        assertEquals("50.00%", text(shown, R.id.txtPerValue));
        assertEquals("Good", text(shown, R.id.txtResultValue));
        assertEquals("1/1", text(shown, R.id.txtRankValue));
    }

    private static int mark(Activity screen, int id) {
        ImageView view = screen.findViewById(id);
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void resultOpensSolutionsLeaderboardAndReattempt() {
        login("1", "Asha Verma", "9876543210", "asha@example.com");
        // Both answers in quiz 322 are option 2, so skipping question 1 and picking 3 on question
        // 2 scores zero, graded Fair.
        Intent result = answer(startQuiz(instructions("322")), 0, 3); // skipped, wrong (both answers are 2)
        QuizResultActivity shown = open(QuizResultActivity.class, result);
        assertEquals("Fair", text(shown, R.id.txtResultValue));

        shadowOf(shown.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shown.findViewById(R.id.llShareResult).performClick();
        Intent share = nextStarted(shown).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("com.welbetec.lgrstudy.android.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        shown.findViewById(R.id.btnViewSolution).performClick();
        QuizSolutionActivity solution = open(QuizSolutionActivity.class, nextStarted(shown));
        // A skipped question marks only the right option; a wrong one also shows ic_wrong on the
        // pick. Previous is hidden on the first page and Next on the last.
        assertEquals(R.drawable.ic_right, mark(solution, R.id.imgOption2));
        assertEquals(0, mark(solution, R.id.imgOption3));
        assertEquals(View.GONE, solution.previousButton.getVisibility());
        solution.nextButton.performClick();
        assertEquals(R.drawable.ic_wrong, mark(solution, R.id.imgOption3));
        assertEquals(R.drawable.ic_right, mark(solution, R.id.imgOption2));
        assertEquals(View.GONE, solution.nextButton.getVisibility());

        shown.findViewById(R.id.llLeaderboard).performClick();
        LeaderboardActivity board = open(LeaderboardActivity.class, nextStarted(shown));
        waitFor(() -> board.recyclerView.getAdapter() != null);
        assertEquals("1", text(board, R.id.txtRankUser));
        assertEquals("Asha Verma", text(board, R.id.txtNameUser));
        // The user's line shows 0 points, and the board holds exactly one entry.
        assertEquals("0", text(board, R.id.txtPointUser));
        assertEquals(1, board.recyclerView.getAdapter().getItemCount());

        shown.findViewById(R.id.btnReattempt).performClick();
        Intent again = nextStarted(shown);
        assertEquals("reattempt", again.getStringExtra("from"));
        // The reattempt intent is flagged "reattempt" and carries quiz_time as a long of 90000.
        assertEquals(90000L, again.getLongExtra("quiz_time", 0));
        Intent second = answer(open(QuizActivity.class, again), 2, 2);
        assertEquals("2", second.getStringExtra("correct"));
        // the leaderboard line keeps the first, ranked attempt
        assertEquals("0", second.getStringExtra("leader_point"));
        assertEquals("1", second.getStringExtra("leader_rank"));
        assertEquals("2", lastReport("1").get("correct_ques"));
    }

    @Test
    public void timeOutShowsTheSubmitOnlyDialogAndSubmitsWhatWasAnswered() {
        login("1", "Asha Verma", "9876543210", "asha@example.com");
        ArrayList<Question> questions = new ArrayList<>();
        // Answers match quiz 1 of the server data, so option 2 on the first page is correct.
        String[] answers = {"2", "1", "1"}; // quiz 1 of the seed
        for (int i = 0; i < 3; i++) {
            questions.add(new Question(String.valueOf(i + 1), "<p>Q</p>", "", "a", "b", "c", "d", answers[i], "", "", 0, -1, 0));
        }
        QuizActivity quiz = open(QuizActivity.class, new Intent().putExtra("questions", questions).putExtra("quiz_id", "1")
                .putExtra("quiz_name", "GK Quiz 1").putExtra("quiz_time", 5000L).putExtra("from", "direct"));
        quiz.viewPager.getChildAt(0).findViewById(R.id.rbOption2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("00:00:00", quiz.timerView.getText().toString());
        Dialog timeOver = ShadowDialog.getLatestDialog();
        assertTrue(timeOver.isShowing());
        // Back does not dismiss or replace the time-over dialog.
        quiz.onBackPressed(); // no other way out once time is over
        assertSame(timeOver, ShadowDialog.getLatestDialog());

        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(quiz).peekNextStartedActivity() != null);
        Intent result = nextStarted(quiz);
        assertEquals("0", result.getStringExtra("remain_time"));
        assertEquals("1", result.getStringExtra("correct"));
        // Confirming submits what was answered: one correct, and both untouched questions counted
        // as skipped.
        assertEquals("2", result.getStringExtra("skipped"));
        assertEquals("1", lastReport("1").get("correct_ques"));
    }

    @Test
    public void gradeBandsAndPercent() {
        // With 100 questions the percent equals the correct count: 33 is Fair, 34 Good, 61 and 80
        // Better, 81 Excellent.
        String[][] cases = {{"33", "Fair", "33.00%"}, {"34", "Good", "34.00%"}, {"61", "Better", "61.00%"},
                {"80", "Better", "80.00%"}, {"81", "Excellent", "81.00%"}};
        for (String[] c : cases) {
            QuizResultActivity shown = open(QuizResultActivity.class, new Intent().putExtra("total", "100")
                    .putExtra("correct", c[0]).putExtra("wrong", "0").putExtra("skipped", "0")
                    .putExtra("total_time", "3725").putExtra("remain_time", "0"));
            assertEquals(c[1], text(shown, R.id.txtResultValue));
            assertEquals(c[2], text(shown, R.id.txtPerValue));
            // With nothing remaining, the time taken and the total are both 3725 s, shown as
            // 1:02:05/1:02:05.
            assertEquals("1:02:05/1:02:05", text(shown, R.id.txtTimeValue));
        }
    }

    @Test
    public void resultListOpensTheResultPage() {
        login("1", "Asha Verma", "9876543210", "asha@example.com");
        ResultListActivity list = open(ResultListActivity.class,
                new Intent().putExtra("category", "71").putExtra("category_name", "Board Results"));
        // Waits for the one row of category 71 to load and bind; the refresh spinner must have
        // stopped by then.
        waitFor(() -> list.adapter.getItemCount() == 1 && list.resultList.findViewHolderForAdapterPosition(0) != null);
        View row = list.resultList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Class 10 Results", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(!list.refreshLayout.isRefreshing());

        row.performClick();
        Intent next = nextStarted(list);
        assertNotNull(next);
        // Tapping the row opens the web screen titled with the row, which loads that result page
        // from the test server.
        ResultWebActivity page = open(ResultWebActivity.class, next);
        assertEquals("Class 10 Results", page.getSupportActionBar().getTitle());
        assertEquals(server.baseUrl() + "/pages/result10.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
