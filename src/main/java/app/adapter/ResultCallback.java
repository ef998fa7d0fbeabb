/*
 * Opens ResultWebActivity with the reply's link and title when the result is "1" and the link is
 * non-empty and starts with "http"; any other result shows a toast. A non-empty link without that
 * prefix, or a reply that fails to parse, opens nothing and shows no message. The host's progress
 * dialog is dismissed at the end.
 */
package app.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.welbetec.lgrstudy.activity.ResultWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseListener;

/**
 * Same flow as ResultPageCallback, but for a NotificationAdapter and with Toast messages instead of a message
 * helper.
 */
public class ResultCallback implements ResponseListener {

    public final NotificationAdapter host;

    public ResultCallback(NotificationAdapter host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getString("result").equals("1")) {

                String link = jsonObject.getString("link");
                String title = jsonObject.getString("title");
                // The link and the title are both read before this check, so a reply with no
                // "title" fails parsing even when the link is empty.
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

                Toast.makeText(host.context, "Result is not available.", Toast.LENGTH_LONG).show();
            }


        } catch (JSONException e) {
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
