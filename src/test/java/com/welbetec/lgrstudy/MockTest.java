/*
 * Robolectric tests that drive the mock-test screens end to end: category browsing, the per-quiz
 * cart and checkout, a timed mock run, and its result, solutions and leaderboard. Each test opens
 * a screen with open, then passes the intent that screen started (read through nextStarted) into
 * the next screen, so control follows the same path a user would take. Helpers wait for
 * RecyclerView rows to bind, click buttons on the newest AlertDialog, and read back rows that the
 * test server recorded. Most tests call login first, and the expected titles, prices and counts
 * come from the server data inherited from AppTest.
 */
package com.welbetec.lgrstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MockQuestion;
import app.network.CartDatabase;

import com.welbetec.lgrstudy.activity.MockCategoryActivity;
import com.welbetec.lgrstudy.activity.MockCategoryDescriptionActivity;
import com.welbetec.lgrstudy.activity.MockCheckoutActivity;
import com.welbetec.lgrstudy.activity.MockInstructionActivity;
import com.welbetec.lgrstudy.activity.MockLeaderboardActivity;
import com.welbetec.lgrstudy.activity.MockListActivity;
import com.welbetec.lgrstudy.activity.MockOrderThankActivity;
import com.welbetec.lgrstudy.activity.MockQuestionActivity;
import com.welbetec.lgrstudy.activity.MockResultActivity;
import com.welbetec.lgrstudy.activity.MockSolutionActivity;

import com.paytm.pgsdk.PaytmPGService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MockTest extends AppTest {

    /**
     * Setting the class name lets an intent captured from an earlier screen be reused as-is for
     * the target activity; setup() runs the activity through create, start and resume before it is
     * returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClassName("com.welbetec.lgrstudy", screen.getName())).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null until layout has bound that position, so the
     * wait comes first; without it the next line would throw on rows that load asynchronously.
     */
    private static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both give false; the id must exist
     * inside view or findViewById returns null and this throws.
     */
    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Asserting isShowing makes a missing dialog fail here instead of clicking a stale one left
     * from an earlier step; the cast requires the androidx AlertDialog.
     */
    private static void clickDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(button).performClick();
        // Running posted main-looper work lets the button's handler finish (dismissal, started
        // activities, list updates) before the caller checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the drawable resource the ImageView was given, or 0 when it has none, so tests can
     * compare directly with R.drawable constants.
     */
    private static int mark(Activity screen, int id) {
        ImageView view = screen.findViewById(id);
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the quiz list for one category and waits until its adapter is set, which happens once
     * the list has loaded.
     */
    private static MockListActivity list(String cId, String name, String amount) {
        MockListActivity list = open(MockListActivity.class,
                new Intent().putExtra("c_id", cId).putExtra("category", name).putExtra("amount", amount));
        waitFor(() -> list.mockListAdapter != null);
        return list;
    }

    /**
     * Submits with the text button, confirms the dialog, and returns the intent the quiz started,
     * which is the result screen.
     */
    private static Intent submit(MockQuestionActivity quiz) {
        quiz.txtSubmit.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        return nextStarted(quiz);
    }

    /**
     * Rows are scanned in server order and each match overwrites the last, so this returns the
     * newest row for the user, or null when the user has none.
     */
    private static Map<String, String> lastRow(String table, String userId) {
        Map<String, String> last = null;
        for (Map<String, String> row : server.rows(table)) {
            if (row.get("user_id").equals(userId)) last = row;
        }
        return last;
    }

    @Test
    public void categoriesLeadToTheListWhereOnlyAPaidCheckoutUnlocksTheCart() {
        login("1", "Asha Verma", "9876543210", "asha@example.com");
        MockCategoryActivity top = open(MockCategoryActivity.class, new Intent().putExtra("category", "Mock Test"));
        waitFor(() -> top.adapter != null);
        // The first top-level row is expected to be the SSC group; clicking it opens the same
        // activity again, one level down.
        assertEquals("SSC Exams", ((TextView) row(top.categoryList, 0).findViewById(R.id.txtTitle)).getText().toString());
        row(top.categoryList, 0).findViewById(R.id.rlMock).performClick();
        MockCategoryActivity ssc = open(MockCategoryActivity.class, nextStarted(top));
        assertEquals(2, ssc.adapter.getItemCount());
        row(ssc.categoryList, 0).findViewById(R.id.rlMock).performClick();
        Intent description = nextStarted(ssc);
        // The chosen sub-category passes its id 11 and category price 99 on to the description
        // screen.
        assertEquals("11", description.getStringExtra("c_id"));
        assertEquals("99", description.getStringExtra("amount"));
        MockCategoryDescriptionActivity about = open(MockCategoryDescriptionActivity.class, description);
        assertEquals("SSC CGL", text(about, R.id.txtCategoryName));
        about.findViewById(R.id.btnContinue).performClick();
        Intent toList = nextStarted(about);

        MockListActivity list = open(MockListActivity.class, toList);
        waitFor(() -> list.mockListAdapter != null);
        // The unlock-all button label carries the category price from the list intent.
        assertEquals("unlock all quiz in \u20b9 99", list.payCategoryButton.getText().toString());
        // Row 0 is free and shows Start; row 1 is locked and shows its own price of 49.
        assertTrue(shown(row(list.mockListView, 0), R.id.tx_start_quiz)); // free
        View locked = row(list.mockListView, 1);
        assertTrue(shown(locked, R.id.rl_quiz_lock));
        assertEquals("\u20b9 49", ((TextView) locked.findViewById(R.id.quiz_price_tx)).getText().toString());
        // The pay button stays hidden while the cart is empty. Tapping the lock adds the quiz, the
        // row switches to its remove-from-cart state, and the pay button appears.
        assertEquals(View.GONE, list.payMockButton.getVisibility());
        locked.findViewById(R.id.rl_quiz_lock).performClick();
        waitFor(() -> shown(row(list.mockListView, 1), R.id.tx_remove_to_card)); // in the cart
        assertEquals(View.VISIBLE, list.payMockButton.getVisibility());

        list.payMockButton.performClick();
        Intent checkout = nextStarted(list);
        // Checking out from the cart sends the summed amount formatted as a double ("49.0"),
        // paid_for "2", and the cart's quiz ids as JSON; the unlock-all path below sends paid_for
        // "1".
        assertEquals("49.0", checkout.getStringExtra("amount"));
        assertEquals("2", checkout.getStringExtra("paid_for"));
        assertEquals("[{\"quiz_id\":\"2\"}]", checkout.getStringExtra("jsonArrayQuiz"));
        MockCheckoutActivity pay = open(MockCheckoutActivity.class, checkout);
        assertEquals("\u20b9 49.0", text(pay, R.id.txtTotalPayAmount));
        // With no status set on the PaytmPGService stub, the payment fails: a toast appears, no
        // order row is written and no screen is started.
        pay.findViewById(R.id.btnPayNow).performClick();
        waitFor(() -> "Your transaction is failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lastRow("mock_orders", "1"));
        assertNull(nextStarted(pay));

        // Once the stub is told to succeed, the thank-you screen opens, an order is stored with
        // paid_for "2", and the cart is cleared.
        PaytmPGService.setNextStatus("TXN_SUCCESS");
        pay.findViewById(R.id.btnPayNow).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(MockOrderThankActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        assertEquals("2", lastRow("mock_orders", "1").get("paid_for"));
        assertEquals(0, new CartDatabase(pay).getQuizCartCount());

        // Reopening the list with the same intent shows the bought quiz as startable, leaves the
        // next quiz locked, and hides the unlock-all button.
        MockListActivity again = open(MockListActivity.class, toList);
        waitFor(() -> again.mockListAdapter != null);
        assertTrue(shown(row(again.mockListView, 1), R.id.tx_start_quiz)); // bought
        assertTrue(shown(row(again.mockListView, 2), R.id.rl_quiz_lock));
        assertEquals(View.GONE, again.payCategoryButton.getVisibility());
    }

    @Test
    public void cartHoldsOneCategoryAndUnlockAllEmptiesIt() {
        login("1", "Asha Verma", "9876543210", "asha@example.com");
        // The cart is seeded with a quiz from category 11 before the Banking list (category 2)
        // opens, so the pay button is already visible.
        CartDatabase cart = new CartDatabase(RuntimeEnvironment.getApplication());
        cart.addQuizToCart("2", "CGL Mock 2", "49", "11", "SSC CGL");
        MockListActivity list = list("2", "Banking", "");
        assertEquals("unlock all quiz in \u20b9 30", list.payCategoryButton.getText().toString());
        assertEquals(View.VISIBLE, list.payMockButton.getVisibility());

        // Adding a quiz from another category raises a dialog. Declining keeps the old cart at one
        // item; accepting replaces it, so the count is still one, proving the cart holds a single
        // category.
        row(list.mockListView, 0).findViewById(R.id.rl_quiz_lock).performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, cart.getQuizCartCount());
        row(list.mockListView, 0).findViewById(R.id.rl_quiz_lock).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, cart.getQuizCartCount());
        waitFor(() -> shown(row(list.mockListView, 0), R.id.tx_remove_to_card));

        // Confirming unlock-all empties the cart first. Checkout then gets paid_for "1", the
        // amount exactly as listed ("30", not reformatted) and num_quiz "2".
        list.payCategoryButton.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, cart.getQuizCartCount());
        Intent checkout = nextStarted(list);
        assertEquals("1", checkout.getStringExtra("paid_for"));
        assertEquals("30", checkout.getStringExtra("amount"));
        assertEquals("2", checkout.getStringExtra("num_quiz"));
    }

    @Test
    public void mockTestRunsToARankedResultWithSolutionsAndLeaderboard() {
        login("3", "Meena Iyer", "9123456780", "meena@example.com");
        // The extras describe 3 questions, 300 seconds, +2 per right answer and -0.5 per wrong
        // one. The start button only becomes visible after loading, hence the wait.
        MockInstructionActivity intro = open(MockInstructionActivity.class, new Intent().putExtra("id", "1")
                .putExtra("category", "CGL Free Mock 1").putExtra("description", "<p>3 questions</p>")
                .putExtra("quiz_time", "300").putExtra("negative_mark", "0.5").putExtra("positive_mark", "2"));
        waitFor(() -> intro.startButton.getVisibility() == View.VISIBLE);
        intro.startButton.performClick();
        MockQuestionActivity quiz = open(MockQuestionActivity.class, nextStarted(intro));
        assertEquals(3, quiz.questionCount);
        quiz.option2Radio.performClick(); // right
        quiz.btnNext.performClick();
        quiz.option1Radio.performClick(); // wrong
        quiz.btnNext.performClick(); // the third is left skipped
        // On the last question Submit replaces Next.
        assertEquals(View.VISIBLE, quiz.btnSubmit.getVisibility());
        assertEquals(View.GONE, quiz.btnNext.getVisibility());
        quiz.btnSubmit.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        MockResultActivity result = open(MockResultActivity.class, nextStarted(quiz));
        waitFor(() -> result.findViewById(R.id.nsvResult).getVisibility() == View.VISIBLE);
        // The marks are 2 for the right answer minus 0.5 for the wrong one, so 1.5 out of 3×2 =
        // 6.0, which is 25.00%. The 300 seconds show as 5:00, and the only participant ranks 1 of
        // 1.
        assertEquals("1", text(result, R.id.txtrenk));
        assertEquals("1", text(result, R.id.total_user));
        assertEquals("1/3", text(result, R.id.txtCorrectValue));
        assertEquals("1/3", text(result, R.id.txtSkipValue));
        assertEquals("1.5/6.0", text(result, R.id.txtMarksValue));
        assertEquals("25.00%", text(result, R.id.txtPerValue));
        assertEquals("5:00", text(result, R.id.total_time));
        assertEquals("1.5", lastRow("mock_reports", "3").get("gain_marks"));

        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so sharing can go ahead; the started chooser wraps an
        // ACTION_SEND whose stream is a content URI.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        result.findViewById(R.id.share_result_rl).performClick();
        Intent send = nextStarted(result).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        result.findViewById(R.id.btnViewSolution).performClick();
        MockSolutionActivity solution = open(MockSolutionActivity.class, nextStarted(result));
        // Question 1 was answered correctly with option 2, so that option gets ic_correct.
        // Question 2 shows ic_wrong on the chosen option 1 and ic_right on the answer, option 2.
        // Skipped question 3 marks only the answer, option 3.
        assertEquals(R.drawable.ic_correct, mark(solution, R.id.imgOption2));
        solution.nextButton.performClick();
        assertEquals(R.drawable.ic_wrong, mark(solution, R.id.imgOption1));
        assertEquals(R.drawable.ic_right, mark(solution, R.id.imgOption2));
        solution.nextButton.performClick();
        assertEquals(R.drawable.ic_right, mark(solution, R.id.imgOption3));
        assertEquals(0, mark(solution, R.id.imgOption1));

        result.findViewById(R.id.leaderboard_rl).performClick();
        MockLeaderboardActivity board = open(MockLeaderboardActivity.class, nextStarted(result));
        waitFor(() -> board.leaderboardView.getAdapter() != null);
        // The user's own summary line and the first leaderboard row both show this attempt's 1.5
        // marks.
        assertEquals("1", text(board, R.id.txtRankUser));
        assertEquals("Meena Iyer", text(board, R.id.txtNameUser));
        assertEquals("1.5", ((TextView) row(board.leaderboardView, 0).findViewById(R.id.txtPoint)).getText().toString());
    }

    @Test
    public void aOneQuestionMockShowsItsSolutionWithoutNext() {
        login("1", "Asha Verma", "9876543210", "asha@example.com");
        MockInstructionActivity intro = open(MockInstructionActivity.class, new Intent().putExtra("id", "6")
                .putExtra("category", "Bank Clerk Mock").putExtra("description", "<p>1 question, 1 mark.</p>")
                .putExtra("quiz_time", "60").putExtra("negative_mark", "0").putExtra("positive_mark", "1"));
        waitFor(() -> intro.startButton.getVisibility() == View.VISIBLE);
        intro.startButton.performClick();
        // The single question is submitted unanswered; with only one question the solution screen
        // hides Next.
        MockResultActivity result = open(MockResultActivity.class, submit(open(MockQuestionActivity.class, nextStarted(intro))));
        result.findViewById(R.id.btnViewSolution).performClick();
        MockSolutionActivity solution = open(MockSolutionActivity.class, nextStarted(result));
        assertEquals(View.GONE, solution.nextButton.getVisibility());
    }

    /**
     * Builds a quiz whose every question has answer "1", so option 1 is always right. quiz_time is
     * passed as an int of seconds, unlike the string used by the instruction screen.
     */
    private static MockQuestionActivity quiz(int questions, int seconds) {
        ArrayList<MockQuestion> list = new ArrayList<>();
        for (int i = 1; i <= questions; i++) {
            list.add(new MockQuestion(String.valueOf(i), "<p>Q" + i + "</p>", "", "a", "b", "c", "d", "1", "", "", -1, 0, -1));
        }
        return open(MockQuestionActivity.class, new Intent().putExtra("questions", list).putExtra("quiz_id", "6")
                .putExtra("quiz_name", "Bank Clerk Mock").putExtra("positive_mark", "2").putExtra("negative_mark", "0.5")
                .putExtra("quiz_time", seconds));
    }

    @Test
    public void answerStatesTheGridAndNegativeMarks() throws Exception {
        MockQuestionActivity quiz = quiz(4, 300);
        quiz.option1Radio.performClick(); // correct
        quiz.btnNext.performClick();
        quiz.option2Radio.performClick(); // wrong
        // The four questions end up correct, wrong, seen but skipped, and never shown.
        quiz.btnNext.performClick(); // seen, skipped; the fourth stays unseen

        // The grid opens as a fragment over android.R.id.content. The attempted question 2 gets
        // shape_attempt, while skipped question 3 and unseen question 4 share shape_not_attempt.
        quiz.imgQuestionList.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = quiz.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()
                .findViewById(R.id.rvQuestionNumber);
        int[] shapes = new int[4];
        for (int i = 0; i < 4; i++) {
            View cell = row(grid, i).findViewById(R.id.txtQuestionNumber);
            shapes[i] = shadowOf(cell.getBackground()).getCreatedFromResId();
        }
        assertEquals(R.drawable.shape_attempt, shapes[1]);
        assertEquals(R.drawable.shape_not_attempt, shapes[2]);
        assertEquals(R.drawable.shape_not_attempt, shapes[3]);
        // Tapping cell 0 removes the grid fragment, jumps back to the first question with its
        // saved choice restored, and hides Previous there.
        row(grid, 0).findViewById(R.id.txtQuestionNumber).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(quiz.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertEquals(0, quiz.currentIndex);
        assertTrue(quiz.option1Radio.isChecked());
        assertFalse(quiz.option2Radio.isChecked());
        assertEquals(View.GONE, quiz.btnPrevious.getVisibility());

        Intent result = submit(quiz);
        assertEquals("1", result.getStringExtra("correct"));
        assertEquals("1", result.getStringExtra("wrong"));
        assertEquals("1", result.getStringExtra("skipped"));
        assertEquals("1", result.getStringExtra("unseen"));
        // Total marks are 4×2 = 8.0, and gained marks are 2 − 0.5 = 1.5.
        assertEquals("8.0", result.getStringExtra("total_marks"));
        assertEquals("1.5", result.getStringExtra("gain_marks"));
        JSONArray answers = new JSONArray(result.getStringExtra("jsonQuestionList"));
        // Per question, answer_status is 1 correct, 2 wrong, 0 skipped, -1 unseen; user_answer is
        // the chosen option number, or 0 when none was chosen.
        int[] states = {1, 2, 0, -1};
        int[] picks = {1, 2, 0, 0};
        for (int i = 0; i < 4; i++) {
            assertEquals(states[i], answers.getJSONObject(i).getInt("answer_status"));
            assertEquals(picks[i], answers.getJSONObject(i).getInt("user_answer"));
        }
    }

    @Test
    public void timeOverLeavesOnlyTheSubmitDialog() {
        // A 3-second quiz; idling 4 seconds lets the countdown reach zero and show the time-over
        // dialog.
        MockQuestionActivity quiz = quiz(2, 3);
        quiz.option1Radio.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("00:00:00", quiz.txtLeftTime.getText().toString());
        Dialog timeOver = ShadowDialog.getLatestDialog();
        assertTrue(timeOver.isShowing());
        // Neither Back nor the submit button replaces that dialog: the same instance is still the
        // newest. Confirming it submits with no time left and counts the second question as
        // unseen.
        quiz.onBackPressed();
        quiz.btnSubmit.performClick();
        assertTrue(timeOver == ShadowDialog.getLatestDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent result = nextStarted(quiz);
        assertEquals("0", result.getStringExtra("remain_time"));
        assertEquals("1", result.getStringExtra("correct"));
        assertEquals("1", result.getStringExtra("unseen"));
    }

    @Test
    public void rotationStopsTheOldScreensTimer() {
        MockQuestionActivity quiz = quiz(2, 3);
        // quiz still refers to the instance destroyed by recreate. Its timeOverDialog stays null
        // after the time runs out, so the old screen's timer no longer fires.
        quiz.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(quiz.timeOverDialog);
    }

    @Test
    public void gradeBandsFollowThePercentOfMarks() {
        login("1", "Asha Verma", "9876543210", "asha@example.com");
        // With total marks 6.0 the percent is gain/6×100. 1.98 gives 33.00% and Bad, while 2.0
        // gives 33.33% and already Good; 60% is Good, 80% Better and 100% Excellent.
        String[][] cases = {{"1.98", "33.00%", "Bad"}, {"2.0", "33.33%", "Good"}, {"3.6", "60.00%", "Good"},
                {"4.8", "80.00%", "Better"}, {"6.0", "100.00%", "Excellent"}};
        for (String[] c : cases) {
            MockResultActivity result = open(MockResultActivity.class, new Intent().putExtra("quiz_id", "6")
                    .putExtra("quiz_name", "Bank Clerk Mock").putExtra("jsonQuestionList", "[]")
                    .putExtra("total", "3").putExtra("correct", "1").putExtra("wrong", "1").putExtra("skipped", "1")
                    .putExtra("unseen", "0").putExtra("total_marks", "6.0").putExtra("gain_marks", c[0])
                    .putExtra("total_time", "3725").putExtra("remain_time", "3600"));
            assertEquals(c[1], text(result, R.id.txtPerValue));
            assertEquals(c[2], text(result, R.id.txtResultValue));
            // Time taken is 3725 − 3600 = 125 s, shown as 2:05, and the 3725 s total is shown as
            // 1:02:05.
            assertEquals("2:05", text(result, R.id.txttime));
            assertEquals("1:02:05", text(result, R.id.total_time));
        }
    }
}
