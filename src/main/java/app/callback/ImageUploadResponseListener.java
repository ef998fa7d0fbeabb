/*
 * Handles the raw response of the profile photo upload. A JSON object body with result "1" points
 * the profile image at the returned path and stores that path under the session's photo key; any
 * other result shows a failure toast. A plain body of "100" clears the shared preferences and
 * restarts at the home activity in a new task, while any other plain body shows a generic error
 * toast. The progress dialog is dismissed after every branch, including caught exceptions.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.network.ApiRequest;
import app.network.SessionManager;

import com.welbetec.lgrstudy.activity.HomeActivity;
import com.welbetec.lgrstudy.activity.ProfileNewActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ImageUploadResponseListener implements Response.Listener<NetworkResponse> {

    public final ProfileNewActivity activity;

    public ImageUploadResponseListener(ProfileNewActivity activity){
        this.activity = activity;

    }

    @Override
    public void onResponse(NetworkResponse response) {

        // The body bytes are decoded with the platform default charset, here and at each later new
        // String call.
        Log.e("response_image",new String(response.data));

        //clear cache

        activity.requestQueue.getCache().clear();

        try {
            // JSONTokener.nextValue reads only the first value of the body, so just a body that is
            // a JSON object takes this branch; a bare number such as 100 parses as a number and
            // goes to the else.
            if(new JSONTokener(new String(response.data)).nextValue() instanceof JSONObject){
                JSONObject jObj = new JSONObject(new String(response.data));

                if(jObj.getString("result").equals("1")){

                    final String url = jObj.getString("url");
                    // The returned url is a relative path: it is appended to the server root and
                    // passed through ApiRequest.serverUrl before display.
                    activity.profileImage.setImageURI(Uri.parse(ApiRequest.serverUrl("http://admin.studyapp.example/"+url)));

                    SessionManager session = activity.session;
                    // The relative path rather than the full address is stored, matching how the
                    // leaderboard rebuilds the photo address from the session.
                    session.editor.putString("photo", url);
                    session.editor.commit();
                }
                else {
                    activity.messenger.showToast(activity.context, "Failed to update image");
                }
            }
            else {
                // Non-JSON bodies are matched as exact strings; "200" and any unrecognised text
                // end in the same generic toast.
                if(new String(response.data).equals("200")){
                    Toast.makeText(activity.context,"Something went wrong.",Toast.LENGTH_LONG).show();
                }
                else if(new String(response.data).equals("100")){
                    // clear saved data and go back to home activity

                    SharedPreferences preferences = activity.context.getSharedPreferences("Shared",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // apply on a fresh editor has nothing to write; the clear followed by commit
                    // is what empties the Shared preferences file.
                    editor.apply();
                    editor.clear();
                    editor.commit();

                    Intent intent = new Intent(activity.context, HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every existing activity of the
                    // task, so back cannot return to the profile screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.context.startActivity(intent);
                }
                else {
                    Toast.makeText(activity.context,"Something went wrong.",Toast.LENGTH_LONG).show();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached after every branch and after any caught exception, so the dialog is closed once
        // a response arrives.
        activity.progressDialog.dismiss();

    }
}
