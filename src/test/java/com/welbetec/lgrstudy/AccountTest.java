/*
 * Robolectric tests of the account screens, run against the backend that AppTest starts once for
 * the whole class, not once per test. Each test builds a screen with start, types into its fields
 * and clicks. It then idles the main looper until a screen is started, a Snackbar appears or a
 * field error is set. Finally it checks the saved session and the server's tables. Social sign-in
 * is driven by building the sign-in screen the chooser started and returning its result to the
 * chooser. Data a test needs beyond the seed, such as a report or an order, is posted by the test
 * itself.
 */
package com.welbetec.lgrstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.SessionManager;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.welbetec.lgrstudy.activity.CompanyInfoActivity;
import com.welbetec.lgrstudy.activity.FeedbackActivity;
import com.welbetec.lgrstudy.activity.ForgotActivity;
import com.welbetec.lgrstudy.activity.HomeActivity;
import com.welbetec.lgrstudy.activity.LoginActivity;
import com.welbetec.lgrstudy.activity.PdfOrderDetailActivity;
import com.welbetec.lgrstudy.activity.ProfileNewActivity;
import com.welbetec.lgrstudy.activity.QuizInstructionActivity;
import com.welbetec.lgrstudy.activity.QuizResultActivity;
import com.welbetec.lgrstudy.activity.SignupActivity;
import com.welbetec.lgrstudy.activity.SocialLoginActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Social and mobile login, sign-up, forgot password, profile, company info and feedback (jobs 6-10, 24). */
public class AccountTest extends AppTest {

    /** A device has an ANDROID_ID, which the login screens send; Robolectric's is unset. */
    @Before
    public void deviceId() {
        // The value matches the device id that AppTest's login helper saves, so both ways of
        // logging in use the same device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /**
     * Every screen gets the menu extra, plus category "31" and name "GK". The login test checks
     * that these are passed on to the next screen. setup() runs create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> screen, String menu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("menu", menu)
                .putExtra("category", "31").putExtra("category_name", "GK");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field has no error, so that assertNull and assertEquals can compare it
     * directly.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Waits for the Snackbar and returns its text. */
    private static String snackbar(Activity activity) {
        // The Snackbar's text view id comes from the Material library. It only exists while a
        // Snackbar is shown, which is why the code waits for it.
        int id = com.google.android.material.R.id.snackbar_text;
        waitFor(() -> activity.findViewById(id) != null);
        return text(activity, id);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later nextStarted or opened sees
     * only what was started after it. The class name assert fails if another screen opened first.
     */
    private static Intent opened(Activity from, Class<?> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Reads the stored session afresh on each call. Values saved by the screens since the last
     * call therefore show up.
     */
    private static Map<String, String> session() {
        return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
    }

    /**
     * Returns the first row whose value for key equals value, or null when none does. Each row
     * must hold key, since equals is called on row.get(key).
     */
    private static Map<String, String> user(String key, String value) {
        for (Map<String, String> row : server.rows("users")) {
            if (row.get(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Runs the sign-in screen that the chooser started and hands its result back, as Android does. */
    private static void returnResult(SocialLoginActivity chooser, Class<? extends Activity> screen) {
        // The chooser started the sign-in screen for a result. This intent is what the chooser
        // will match in onActivityResult.
        ShadowActivity.IntentForResult started = shadowOf(chooser).getNextStartedActivityForResult();
        // Also drops the sign-in launch from the plain started list, so opened afterwards checks
        // the screen the chooser starts once the result is handled.
        nextStarted(chooser);
        // Building the sign-in screen with the chooser's own intent lets it set its result code
        // and data during setup.
        Activity signIn = Robolectric.buildActivity(screen, started.intent).setup().get();
        // Delivers that result to the chooser's onActivityResult, as Android would when the
        // sign-in screen finishes.
        shadowOf(chooser).receiveResult(started.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    @Test
    public void googleSignInPostsTheAccountAndOpensTheProfile() {
        SocialLoginActivity chooser = start(SocialLoginActivity.class, "profile");
        // The Google account's email is already user 1's. That is why the session below holds id
        // "1" and the mobile stored for that user, not a new row.
        SignInHubActivity.setAccount("Asha Verma", "asha@example.com");
        chooser.findViewById(R.id.btnGoogle).performClick();
        returnResult(chooser, SignInHubActivity.class);

        // The menu extra picks the next screen. In these tests, "profile" opens ProfileNewActivity
        // and "notification" opens HomeActivity.
        opened(chooser, ProfileNewActivity.class);
        assertEquals("1", session().get("userid"));
        assertEquals("9876543210", session().get("mobile"));
    }

    @Test
    public void facebookLoginPostsTheAccountAndOpensHome() {
        SocialLoginActivity chooser = start(SocialLoginActivity.class, "notification");
        FacebookActivity.setAccount("Kiran Rao", "kiran@example.com");
        chooser.findViewById(R.id.btnFacebook).performClick();
        returnResult(chooser, FacebookActivity.class);

        opened(chooser, HomeActivity.class);
        // This email is not in the seed, so the login created a row. The session must carry that
        // new row's id.
        Map<String, String> created = user("email", "kiran@example.com");
        assertEquals("Kiran Rao", created.get("name"));
        assertEquals(created.get("id"), session().get("userid"));
    }

    @Test
    public void facebookResultReachesAChooserRecreatedMeanwhile() {
        // The controller is kept so the chooser can be recreated while the sign-in screen is still
        // open.
        ActivityController<SocialLoginActivity> controller = Robolectric.buildActivity(SocialLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SocialLoginActivity.class).putExtra("menu", "notification")).setup();
        FacebookActivity.setAccount("Kiran Rao", "kiran@example.com");
        controller.get().findViewById(R.id.btnFacebook).performClick();
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        Activity signIn = Robolectric.buildActivity(FacebookActivity.class, started.intent).setup().get();

        // recreate replaces the chooser with a new instance, as a configuration change does. The
        // result is then handed to that new instance, which must still be open after handling it.
        SocialLoginActivity recreated = controller.recreate().get();
        shadowOf(recreated).receiveResult(started.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        assertFalse(recreated.isFinishing());
    }

    @Test
    public void mobileLoginSavesTheSessionAndOpensTheMenuScreen() {
        // Menu "3" leads to QuizInstructionActivity, which gets the category extras passed on by
        // start.
        LoginActivity login = start(LoginActivity.class, "3");
        type(login, R.id.etMobile, "9876543210");
        type(login, R.id.etPassword, "secret");
        login.findViewById(R.id.btnLogin).performClick();

        Intent next = opened(login, QuizInstructionActivity.class);
        assertEquals("31", next.getStringExtra("category"));
        assertEquals("GK", next.getStringExtra("category_name"));
        assertEquals("1", session().get("userid"));
        assertEquals("Asha Verma", session().get("name"));
        // The login screen closes itself once it has opened the next one.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksItsFieldsBeforeSending() {
        LoginActivity login = start(LoginActivity.class, "3");
        // Each of these is refused: empty, nine digits, ten digits starting with 5, and a letter
        // among the digits. The mobile is the assert's label, naming the case that failed.
        for (String mobile : new String[] {"", "987654321", "5876543210", "98765x3210"}) {
            type(login, R.id.etMobile, mobile);
            type(login, R.id.etPassword, "secret");
            login.findViewById(R.id.btnLogin).performClick();
            assertEquals(mobile, "Enter Valid Mobile Number", error(login, R.id.etMobile));
        }
        type(login, R.id.etMobile, "9876543210");
        type(login, R.id.etPassword, "");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter Password", error(login, R.id.etPassword));
        // A refused form starts no request. The progress dialog was never shown and no screen was
        // opened.
        assertTrue(!login.progressDialog.isShowing());
        assertNull(nextStarted(login));
    }

    @Test
    public void wrongPasswordAndBlockedUserAreRefused() {
        LoginActivity login = start(LoginActivity.class, "3");
        type(login, R.id.etMobile, "9876543210");
        type(login, R.id.etPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Wrong Mobile No. Or Password.", snackbar(login));

        LoginActivity blocked = start(LoginActivity.class, "3");
        // The seed user with this mobile is blocked. The right password still gets the blocked
        // message instead of a login.
        type(blocked, R.id.etMobile, "9876500002");
        type(blocked, R.id.etPassword, "secret");
        blocked.findViewById(R.id.btnLogin).performClick();
        assertEquals("Your account is blocked. Contact to our team.", snackbar(blocked));
        // The session keeps its empty user id ("-1") after both refusals, so neither refusal saved
        // a login.
        assertEquals("-1", session().get("userid"));
        assertNull(nextStarted(blocked));
    }

    /**
     * Fills the four sign-up fields and taps the button. It returns at once without waiting, so
     * callers wait for what they expect.
     */
    private static SignupActivity signup(String name, String mobile, String email, String password) {
        SignupActivity signup = start(SignupActivity.class, "notification");
        type(signup, R.id.etName, name);
        type(signup, R.id.etMobile, mobile);
        type(signup, R.id.etEmail, email);
        type(signup, R.id.etPassword, password);
        signup.findViewById(R.id.btnSignup).performClick();
        return signup;
    }

    @Test
    public void signupCreatesTheUserAndLogsIn() {
        SignupActivity signup = signup("Nila Das", "9000000001", "nila@example.com", "pass1");

        opened(signup, HomeActivity.class);
        Map<String, String> created = user("mobile_no", "9000000001");
        assertEquals("nila@example.com", created.get("email"));
        assertEquals(created.get("id"), session().get("userid"));
    }

    @Test
    public void signupChecksItsFieldsBeforeSending() {
        // Each row lists name, mobile, email, password, the id name of the field that should show
        // the error, and the expected text. A name with a digit or a 26-letter name is refused
        // like an empty one.
        String[][] cases = {
                {"", "9000000002", "a@b.in", "p", "etName", "Enter Your Name"},
                {"Nila 2", "9000000002", "a@b.in", "p", "etName", "Enter Your Name"},
                {"Abcdefghijklmnopqrstuvwxyz", "9000000002", "a@b.in", "p", "etName", "Enter Your Name"},
                {"Nila", "900000000", "a@b.in", "p", "etMobile", "Enter Valid Mobile Number"},
                {"Nila", "9000000002", "", "p", "etEmail", "Enter Valid Email ID"},
                {"Nila", "9000000002", "a@b", "p", "etEmail", "Enter Valid Email ID"},
                {"Nila", "9000000002", "a@b.in", "", "etPassword", "Enter Password"},
        };
        for (String[] c : cases) {
            SignupActivity signup = signup(c[0], c[1], c[2], c[3]);
            // Turns the id name from the table into its R.id value, so one loop covers every
            // field.
            int id = signup.getResources().getIdentifier(c[4], "id", signup.getPackageName());
            // The joined row labels the failing case.
            assertEquals(String.join(",", c), c[5], error(signup, id));
            assertTrue(!signup.progressDialog.isShowing());
        }
        // None of the refused attempts created a user with the mobile they all used.
        assertNull(user("mobile_no", "9000000002"));
    }

    @Test
    public void signupWithATakenMobileIsRefused() {
        // This mobile belongs to seed user 1, so sign-up stops with the message and saves no
        // session.
        SignupActivity signup = signup("Other Name", "9876543210", "other@example.com", "pass");
        assertEquals("Already Created Account. Please Login Now.", snackbar(signup));
        assertEquals("-1", session().get("userid"));
    }

    @Test
    public void forgotPasswordVerifiesTheMobileThenShowsTheSecondStep() {
        // Step one of the screen asks only for the mobile. An unknown number keeps that step
        // visible with the message.
        ForgotActivity forgot = start(ForgotActivity.class, "3");
        type(forgot, R.id.etMobile, "9000000099");
        forgot.findViewById(R.id.btnVerify).performClick();
        assertEquals("You are not registered with this mobile number.", snackbar(forgot));
        assertEquals(View.VISIBLE, forgot.verifyMobileLayout.getVisibility());

        type(forgot, R.id.etMobile, "9876543210");
        forgot.findViewById(R.id.btnVerify).performClick();
        // The second step only appears after the server's reply, so the test waits for it. The
        // first step is hidden at the same time.
        waitFor(() -> forgot.verifiedMobileLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forgot.verifyMobileLayout.getVisibility());
    }

    /**
     * Posts a form straight to the backend, bypassing the app. setDoOutput makes the request a
     * POST, and reading the input stream sends it and returns the reply body.
     */
    private static String post(String endpoint, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/mobileapp1/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Returns a view from the first list row once it is bound. Only position 0 is used here.
     */
    private static View row(RecyclerView list, int id) {
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void profileShowsCountsListsAndUploadsAPhoto() throws Exception {
        // One quiz report for user 1, with 1 correct and 1 wrong answer. The Quiz tab should then
        // read "Quiz(1)".
        post("saveReport", "userid=1&quiz_id=1&total_time=60&remain_time=20&correct_ques=1&wrong_ques=1&skip_ques=0");
        // getParams answers with a paramList holding the ORDER_ID that savePdfOrder needs. The
        // pdfs value is the URL-encoded JSON array ["3"].
        String order = new JSONObject(post("getParams", "userid=1&amount=50")).getJSONObject("paramList").getString("ORDER_ID");
        post("savePdfOrder", "userid=1&orderid=" + order + "&txnid=T1&pdfs=%5B%223%22%5D&total_pdf=1&total_pay_amount=50");
        // The session is saved after the posts, so the profile opens as the user the data belongs
        // to.
        login("1", "Asha Verma", "9876543210", "asha@example.com");

        ProfileNewActivity profile = start(ProfileNewActivity.class, null);
        assertEquals("Asha Verma", text(profile, R.id.txtName));
        // The order count comes from a later reply than the quiz count, so the test waits for the
        // second tab's text.
        waitFor(() -> "Order(1)".equals(String.valueOf(profile.tabLayout.getTabAt(1).getText())));
        assertEquals("Quiz(1)", profile.tabLayout.getTabAt(0).getText().toString());

        RecyclerView list = profile.listView;
        assertEquals("GK Quiz 1", ((TextView) row(list, R.id.txtQuizName)).getText().toString());
        row(list, R.id.rlViewReport).performClick();
        Intent result = opened(profile, QuizResultActivity.class);
        assertEquals("1", result.getStringExtra("correct"));
        // With a single report for this quiz, user 1 ranks first.
        assertEquals("1", result.getStringExtra("leader_rank"));
        assertEquals(3, ((java.util.List<?>) result.getSerializableExtra("questionList")).size());

        profile.tabLayout.getTabAt(1).select();
        // Selecting the Order tab swaps the list's adapter to orderAdapter. Rows are read only
        // after the swap.
        waitFor(() -> list.getAdapter() == profile.orderAdapter);
        assertEquals("1PDF", ((TextView) row(list, R.id.txtTotalPdf)).getText().toString());
        assertEquals("(₹ 50)", ((TextView) row(list, R.id.txtTotalAmount)).getText().toString());
        row(list, R.id.rlViewOrder).performClick();
        // The order screen gets the order's row id from the server table.
        assertEquals(server.rows("pdf_orders").get(0).get("id"), opened(profile, PdfOrderDetailActivity.class).getStringExtra("id"));

        // Registering a stream for this content URI lets the screen read the picked photo through
        // its ContentResolver.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG is enough image data for the upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(profile.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        profile.findViewById(R.id.imgProfile).performClick();
        // Tapping the photo starts a picker for a result. The picker's reply is returned to the
        // profile screen as RESULT_OK with the photo's URI.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // After the upload, the session holds the server path for user 1's photo. The users row
        // must store the same path.
        waitFor(() -> session().get("photo").startsWith("uploads/users/1_"));
        assertEquals(session().get("photo"), user("id", "1").get("user_photo"));
    }

    @Test
    public void companyInfoShowsTheServersHtml() {
        CompanyInfoActivity info = start(CompanyInfoActivity.class, null);
        // The progress bar is hidden once the reply is shown. The page comes from
        // loadDataWithBaseURL, not from a loaded URL.
        waitFor(() -> info.progressBar.getVisibility() == View.GONE);
        assertTrue(shadowOf(info.webView).getLastLoadDataWithBaseURL().data.contains("About us"));
    }

    @Test
    public void feedbackSendsTheTextAndClearsTheField() {
        // Feedback is sent for the logged-in user, so a session is saved first.
        login("1", "Asha Verma", "9876543210", "asha@example.com");
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        type(feedback, R.id.etFeedback, "More maths quizzes please");
        feedback.findViewById(R.id.btnSend).performClick();

        assertEquals("Your feedback is successfully sent.", snackbar(feedback));
        // A successful send clears the field. The text reaches the server's feedback table.
        assertEquals("", feedback.feedbackInput.getText().toString());
        assertEquals("More maths quizzes please", server.rows("feedback").get(0).get("feedback"));
    }
}
