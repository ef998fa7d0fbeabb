package app.callback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.network.SessionManager;

import com.welbetec.lgrstudy.activity.HomeActivity;
import com.welbetec.lgrstudy.activity.ProfileNewActivity;

import java.io.File;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ImageUploadResponseListener implements d.a.b.q.b_2 {

    public final ProfileNewActivity activity;

    public ImageUploadResponseListener(ProfileNewActivity activity){
        this.activity = activity;

    }

    @Override
    public void a(Object result) {
        d.a.b.l response = (d.a.b.l) result;

        // new String(bytes) decodes with the platform default charset, and every check below
        // decodes the same way.
        Log.e("response_image",new String(response.a));

        //clear cache

        d.a.b.x.d_2 cache = (d.a.b.x.d_2) activity.requestQueue.e;
        // Locking the cache object keeps this clearing from interleaving with other code that
        // synchronizes on it.
        synchronized (cache) {
            File[] files = ((d.a.b.x.j) cache.c).a().listFiles();
            // listFiles returns null when the directory is missing or unreadable.
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            cache.a.clear();
            cache.b = 0L;
            d.a.b.v.b("Cache cleared.");
        }

        try {
            // A JSON object body carries a result code, and any other body is compared as plain
            // text.
            if(new JSONTokener(new String(response.a)).nextValue() instanceof JSONObject){
                JSONObject jObj = new JSONObject(new String(response.a));

                if(jObj.getString("result").equals("1")){

                    final String url = jObj.getString("url");
                    // The returned relative path is appended to the host for display and saved as
                    // photo unchanged.
                    activity.profileImage.setImageURI(Uri.parse("http://admin.studyapp.example/"+url));

                    SessionManager session = activity.session;
                    session.editor.putString("photo", url);
                    // commit writes to storage before returning.
                    session.editor.commit();
                }
                else {
                    activity.messenger.showToast(activity.context, "Failed to update image");
                }
            }
            else {
                if(new String(response.a).equals("200")){
                    Toast.makeText(activity.context,"Something went wrong.",Toast.LENGTH_LONG).show();
                }
                else if(new String(response.a).equals("100")){
                    // clear saved data and go back to home activity

                    SharedPreferences preferences = activity.context.getSharedPreferences("Shared",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.apply();
                    editor.clear();
                    editor.commit();

                    // NEW_TASK plus CLEAR_TASK leaves HomeActivity as the only activity in a fresh
                    // task.
                    Intent intent = new Intent(activity.context, HomeActivity.class);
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

        // Dismissed on every path, including after exceptions.
        activity.progressDialog.dismiss();

    }
}
