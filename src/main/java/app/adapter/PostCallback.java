/*
 * Handles the reply to a post request made from a NotificationAdapter. A result of "1" copies the
 * title, three description fields and the pdf value from the reply's "post" object into
 * PostDetailActivity extras and opens that screen; any other result shows a toast. Parse failures
 * go through onError with the parse_error string, and the host's progress dialog is dismissed at
 * the end.
 */
package app.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.PostDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseListener;

public class PostCallback implements ResponseListener {

    public final NotificationAdapter host;

    public PostCallback(NotificationAdapter host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getString("result").equals("1")) {

                // getString throws when a field is absent, so a post missing any of these five
                // fields takes the parse-error path instead of opening with a blank value.
                JSONObject postObject = jsonObject.getJSONObject("post");

                Intent detailIntent = new Intent(host.context, PostDetailActivity.class);
                detailIntent.putExtra("title", postObject.getString("post_title"));
                detailIntent.putExtra("description1", postObject.getString("post_description"));
                detailIntent.putExtra("description2", postObject.getString("post_description_2"));
                detailIntent.putExtra("description3", postObject.getString("post_description_3"));
                detailIntent.putExtra("pdf", postObject.getString("pdf"));
                host.context.startActivity(detailIntent);
            }
            else {

                Toast.makeText(host.context, "Post is not available.", Toast.LENGTH_LONG).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            onError(host.context.getString(R.string.parse_error));
        }

        host.progressDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        host.progressDialog.dismiss();
        Toast.makeText(host.context, error, Toast.LENGTH_LONG).show();
    }
}
