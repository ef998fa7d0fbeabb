package app.callback;

import android.util.Log;

import com.welbetec.lgrstudy.activity.ProfileNewActivity;

public class ImageUploadErrorListener implements d.a.b.q.a_2 {

    public final ProfileNewActivity activity;

    public ImageUploadErrorListener(ProfileNewActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(d.a.b.u error) {
        activity.progressDialog.dismiss();
        // String.valueOf gives the text null for a null message instead of throwing.
        Log.e("error_image",String.valueOf(error.getMessage()));
    }

}
