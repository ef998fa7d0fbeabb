/*
 * Handles the sign-up reply for SignupActivity and, on success, saves the session and forwards the
 * user to the screen the "menu" extra asks for. A result of "-1" means the account exists and only
 * shows a snackbar. A result of "1" stores id, name, mobile, email and photo with the device id,
 * then finishes this activity and starts the chosen one. Parse failures go through onError with a
 * resource string.
 */
package app.callback;

import android.content.Intent;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.AudioListActivity;
import com.welbetec.lgrstudy.activity.HomeActivity;
import com.welbetec.lgrstudy.activity.MockCategoryDescriptionActivity;
import com.welbetec.lgrstudy.activity.PdfActivity;
import com.welbetec.lgrstudy.activity.PostActivity;
import com.welbetec.lgrstudy.activity.ProfileNewActivity;
import com.welbetec.lgrstudy.activity.QuizInstructionActivity;
import com.welbetec.lgrstudy.activity.ResultListActivity;
import com.welbetec.lgrstudy.activity.SignupActivity;
import com.welbetec.lgrstudy.activity.VideoListActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupCallback implements ResponseListener {
    public final SignupActivity activity;

    public SignupCallback(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject signupObject = new JSONObject(response);
            // Any result other than "-1" or "1" shows nothing; only the progress dialog is closed.
            if (signupObject.getString("result").equals("-1")) {
                activity.requestHelper.showSnackbar(activity.rootLayout, "Already Created Account. Please Login Now.");
            } else if (signupObject.getString("result").equals("1")) {

                JSONObject dataObject = signupObject.getJSONObject("data");
                String userId = dataObject.getString("id");
                String userName = dataObject.getString("name");
                String mobileNo = dataObject.getString("mobile_no");
                String mailId = dataObject.getString("email");
                String photo = dataObject.getString("user_photo");

                // deviceId comes from the activity, not from the reply; the other five values come
                // from the reply's data object.
                activity.userSession.saveUserSession(userId, userName, mobileNo, mailId, photo, activity.deviceId);

                Intent intent;
                // The "menu" extra picks the target. "notification" and "profile" match ignoring
                // case, while "-2" and the digits match exactly. Any other value falls through to
                // ResultListActivity.
                if (activity.getIntent().getStringExtra("menu").equalsIgnoreCase("notification"))
                    intent = new Intent(activity.context, HomeActivity.class);
                else if (activity.getIntent().getStringExtra("menu").equalsIgnoreCase("profile"))
                    intent = new Intent(activity.context, ProfileNewActivity.class);
                else if (activity.getIntent().getStringExtra("menu").equals("-2")) {
                    // The "-2" route passes the category's c_id, category, description and amount
                    // extras on to the category description screen.
                    intent = new Intent(activity.context, MockCategoryDescriptionActivity.class);
                    intent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                    intent.putExtra("category", activity.getIntent().getStringExtra("category"));
                    intent.putExtra("description", activity.getIntent().getStringExtra("description"));
                    intent.putExtra("amount", activity.getIntent().getStringExtra("amount"));
                } else {
                    // Menus "2" to "6" map to the post, quiz instruction, PDF, video and audio
                    // screens. For example, "4" opens PdfActivity and "7" falls to
                    // ResultListActivity.
                    if (activity.getIntent().getStringExtra("menu").equals("2"))
                        intent = new Intent(activity.context, PostActivity.class);
                    else if (activity.getIntent().getStringExtra("menu").equals("3"))
                        intent = new Intent(activity.context, QuizInstructionActivity.class);
                    else if (activity.getIntent().getStringExtra("menu").equals("4"))
                        intent = new Intent(activity.context, PdfActivity.class);
                    else if (activity.getIntent().getStringExtra("menu").equals("5"))
                        intent = new Intent(activity.context, VideoListActivity.class);
                    else if (activity.getIntent().getStringExtra("menu").equals("6"))
                        intent = new Intent(activity.context, AudioListActivity.class);
                    else
                        intent = new Intent(activity.context, ResultListActivity.class);
                    // Only this group, including the ResultListActivity fallback, receives
                    // category and category_name. The notification and profile routes pass no
                    // extras.
                    intent.putExtra("category", activity.getIntent().getStringExtra("category"));
                    intent.putExtra("category_name", activity.getIntent().getStringExtra("category_name"));
                }
                // The sign-up screen is finished before the next one starts, so Back does not
                // return to it.
                activity.finish();
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is reported the same way as a request error, through the snackbar.
            onError(activity.context.getString(R.string.parse_error));
        }

        // Closes the dialog for the "-1" and unmatched result cases as well as after navigation.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String message) {
        activity.progressDialog.dismiss();
        activity.requestHelper.showSnackbar(activity.rootLayout, message);
    }
}
