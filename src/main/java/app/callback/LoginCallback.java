/*
 * Handles the login reply for the login screen. It parses the JSON, turns the result code into an
 * error snackbar or a successful login, and on success stores the user in the session. It then
 * replaces the login screen with the screen chosen by the "menu" extra the login screen was opened
 * with. It uses the activity's progress dialog, snackbar helper, root layout, session, device id
 * and launching intent, and closes the dialog once the reply has been handled.
 */
package app.callback;

import android.content.Intent;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.AudioListActivity;
import com.welbetec.lgrstudy.activity.HomeActivity;
import com.welbetec.lgrstudy.activity.LoginActivity;
import com.welbetec.lgrstudy.activity.MockCategoryDescriptionActivity;
import com.welbetec.lgrstudy.activity.PdfActivity;
import com.welbetec.lgrstudy.activity.PostActivity;
import com.welbetec.lgrstudy.activity.ProfileNewActivity;
import com.welbetec.lgrstudy.activity.QuizInstructionActivity;
import com.welbetec.lgrstudy.activity.ResultListActivity;
import com.welbetec.lgrstudy.activity.VideoListActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallback implements ResponseListener {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        // Network failures come here, and so do JSON parse errors from onSuccess. The dialog is
        // closed before the message is shown in the root layout.
        this.activity.progressDialog.dismiss();
        this.activity.connectionChecker.showSnackbar(this.activity.rootLayout, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);

            // Result codes: "-1" means bad credentials, "-2" a blocked account and "1" success.
            // Any other code shows nothing and leaves the user on the login screen, with only the
            // dialog closed.
            if (obj.getString("result").equals("-1")) {
                this.activity.connectionChecker.showSnackbar(this.activity.rootLayout, "Wrong Mobile No. Or Password.");
            } else if (obj.getString("result").equals("-2")) {
                this.activity.connectionChecker.showSnackbar(this.activity.rootLayout, "Your account is blocked. Contact to our team.");
            } else if (obj.getString("result").equals("1")) {
                JSONObject userObj = obj.getJSONObject("data");

                String userId = userObj.getString("id");
                String name = userObj.getString("name");
                String mobileNo = userObj.getString("mobile_no");
                String email = userObj.getString("email");
                String userPhoto = userObj.getString("user_photo");
                // The device id comes from the login screen, not from the reply, and is stored
                // with the five user fields the server returned.
                this.activity.session.saveUserSession(userId, name, mobileNo, email, userPhoto, this.activity.deviceId);

                Intent nextIntent;
                // Routes by the "menu" extra. "notification" and "profile" are matched ignoring
                // case, and the numeric codes are matched exactly. For example, menu "4" opens
                // PdfActivity and "9" falls through to ResultListActivity. The extra must be
                // present, because it is dereferenced with no null check.
                if (this.activity.getIntent().getStringExtra("menu").equalsIgnoreCase("notification")) {
                    nextIntent = new Intent(this.activity.context, HomeActivity.class);
                } else if (this.activity.getIntent().getStringExtra("menu").equalsIgnoreCase("profile")) {
                    nextIntent = new Intent(this.activity.context, ProfileNewActivity.class);
                } else if (this.activity.getIntent().getStringExtra("menu").equals("-2")) {
                    // The "-2" route passes the mock category's id, name, description and amount
                    // on unchanged from this screen's intent.
                    nextIntent = new Intent(this.activity.context, MockCategoryDescriptionActivity.class);
                    nextIntent.putExtra("c_id", this.activity.getIntent().getStringExtra("c_id"));
                    nextIntent.putExtra("category", this.activity.getIntent().getStringExtra("category"));
                    nextIntent.putExtra("description", this.activity.getIntent().getStringExtra("description"));
                    nextIntent.putExtra("amount", this.activity.getIntent().getStringExtra("amount"));
                } else {
                    if (this.activity.getIntent().getStringExtra("menu").equals("2")) {
                        nextIntent = new Intent(this.activity.context, PostActivity.class);
                    } else if (this.activity.getIntent().getStringExtra("menu").equals("3")) {
                        nextIntent = new Intent(this.activity.context, QuizInstructionActivity.class);
                    } else if (this.activity.getIntent().getStringExtra("menu").equals("4")) {
                        nextIntent = new Intent(this.activity.context, PdfActivity.class);
                    } else if (this.activity.getIntent().getStringExtra("menu").equals("5")) {
                        nextIntent = new Intent(this.activity.context, VideoListActivity.class);
                    } else if (this.activity.getIntent().getStringExtra("menu").equals("6")) {
                        nextIntent = new Intent(this.activity.context, AudioListActivity.class);
                    } else {
                        nextIntent = new Intent(this.activity.context, ResultListActivity.class);
                    }
                    // Every numeric route, including the ResultListActivity fallback, gets the
                    // same two category extras.
                    nextIntent.putExtra("category", this.activity.getIntent().getStringExtra("category"));
                    nextIntent.putExtra("category_name", this.activity.getIntent().getStringExtra("category_name"));
                }

                // Finishing before starting takes the login screen off the back stack, so Back
                // from the next screen does not return to it.
                this.activity.finish();
                this.activity.startActivity(nextIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply goes through onError, which closes the dialog and shows the
            // parse-error string.
            onError(this.activity.context.getString(R.string.parse_error));
        }

        // Reached after every result branch and after a parse error, so the dialog is closed once
        // a reply has been handled.
        this.activity.progressDialog.dismiss();
    }
}
