/*
 * Handles the server's reply to an audio request that a SliderAdapter started, and shares that
 * adapter's context, progress dialog and message helper. onSuccess parses the reply as JSON. When
 * "result" is "1", it opens AudioListActivity with the stored id and the reply's audio title and
 * link; any other result shows a toast. A parse failure is only printed as a stack trace. Both
 * callbacks close the progress dialog.
 */
package app.adapter;

import android.content.Intent;

import app.network.ResponseListener;
import com.welbetec.lgrstudy.activity.AudioListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioResponseHandler implements ResponseListener {
    public final SliderAdapter parent;
    /**
     * Comes from the caller, not from the reply, and is passed on unchanged as the "id" extra.
     */
    public final String id;

    public AudioResponseHandler(SliderAdapter parent, String id) {
        super();
        this.parent = parent;
        this.id = id;
    }

    @Override
    public void onError(String msg) {
        parent.progressDialog.dismiss();
        parent.messageHelper.showToast(parent.context, msg);
    }

    @Override
    public void onSuccess(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // getString throws JSONException when "result" is missing, which skips straight to the
            // catch below.
            if (jsonObject.getString("result").equals("1")) {
                JSONObject audio = jsonObject.getJSONObject("audio");
                Intent intent = new Intent(parent.context, AudioListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", audio.getString("title"));
                intent.putExtra("link", audio.getString("link"));
                parent.context.startActivity(intent);
            } else {
                parent.messageHelper.showToast(parent.context, "Audio is not available.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This sits after the try/catch, so the dialog closes whether or not the reply parsed.
        parent.progressDialog.dismiss();
    }
}
