/*
 * Handles the server's reply to an audio lookup started from a NotificationAdapter. A result of
 * "1" opens AudioListActivity with this callback's audio id plus the title and link from the
 * reply's "audio" object; any other result shows a toast. It reads the host's context and
 * progressDialog, so the host must have both set before the reply arrives, and the dialog is
 * dismissed once the reply or the error has been handled.
 */
package app.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.welbetec.lgrstudy.activity.AudioListActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseListener;

public class AudioCallback implements ResponseListener {

    public final NotificationAdapter host;
    /**
     * The id comes from the caller, not from the reply, so the audio screen gets the id that was
     * requested.
     */
    public final String audioId;

    public AudioCallback(NotificationAdapter host, String audioId) {
        this.host = host;
        this.audioId = audioId;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getString("result").equals("1")) {

                JSONObject audioObject = jsonObject.getJSONObject("audio");

                Intent resultIntent = new Intent(host.context, AudioListActivity.class);
                resultIntent.putExtra("id", audioId);
                resultIntent.putExtra("title", audioObject.getString("title"));
                resultIntent.putExtra("link", audioObject.getString("link"));
                host.context.startActivity(resultIntent);
            }
            else {

                Toast.makeText(host.context, "Audio is not available.", Toast.LENGTH_LONG).show();
            }


        } catch (JSONException e) {
            // A reply that cannot be parsed is only logged, so the user sees no message; the
            // dismiss below still runs.
            e.printStackTrace();
        }

        host.progressDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        host.progressDialog.dismiss();
        Toast.makeText(host.context, error, Toast.LENGTH_LONG).show();
    }
}
