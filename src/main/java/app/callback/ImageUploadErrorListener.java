/*
 * Volley error listener for the profile photo upload: it closes the progress dialog and logs the
 * error message, showing nothing to the user.
 */
package app.callback;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welbetec.lgrstudy.activity.ProfileNewActivity;

public class ImageUploadErrorListener implements Response.ErrorListener {

    public final ProfileNewActivity activity;

    public ImageUploadErrorListener(ProfileNewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        // String.valueOf turns a null message into the text "null", so the log call always gets a
        // string.
        Log.e("error_image",String.valueOf(error.getMessage()));
    }

}
