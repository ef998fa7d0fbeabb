/*
 * Opens the result screen only for a result of "1" and a non-empty link that starts with "http".
 * Other results and network errors are shown through the host's messageHelper rather than with
 * Toast directly. The host must have context, messageHelper and progressDialog set, since
 * onSuccess and onError both use them.
 */
package app.adapter;

import android.content.Intent;

import com.welbetec.lgrstudy.activity.ResultWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseListener;

/**
 * Handles the result-page response for a SliderAdapter host and opens the returned link in the
 * result web screen.
 */
public class ResultPageCallback implements ResponseListener {

    public final SliderAdapter host;

    public ResultPageCallback(SliderAdapter host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getString("result").equals("1")) {

                String link = jsonObject.getString("link");
                String title = jsonObject.getString("title");
                if (!link.equals("")) {
                    if (link.startsWith("http") || link.startsWith("https")) {
                        Intent resultIntent = new Intent(host.context, ResultWebActivity.class);
                        resultIntent.putExtra("link", link);
                        resultIntent.putExtra("title", title);
                        host.context.startActivity(resultIntent);
                    }
                }
            }
            else {

                host.messageHelper.showToast(host.context, "Result is not available.");
            }


        } catch (JSONException e) {
            // A parse failure is only logged; the user sees no message, and the dialog is still
            // dismissed below.
            e.printStackTrace();
        }


        host.progressDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        host.progressDialog.dismiss();
        host.messageHelper.showToast(host.context, error);
    }
}
