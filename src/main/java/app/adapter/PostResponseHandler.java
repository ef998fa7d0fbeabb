/*
 * Handles the server's reply to a post request from a SliderAdapter. When "result" is "1", it
 * opens PostDetailActivity with the "post" object's title, three descriptions and pdf; otherwise
 * it shows a not-available toast. A JSON parse failure goes through onError with the parse_error
 * string. The progress dialog is dismissed on every path.
 */
package app.adapter;

import android.content.Intent;

import app.network.ResponseListener;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.PostDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PostResponseHandler implements ResponseListener{
    public final SliderAdapter parent;
    
    public PostResponseHandler(SliderAdapter parent) {
        this.parent = parent;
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
            if (jsonObject.getString("result").equals("1")) {
                // Every key below is required, because getString throws on a missing one. In that
                // case no activity opens and the parse-error toast shows instead.
                JSONObject post = jsonObject.getJSONObject("post");
                Intent intent = new Intent(parent.context, PostDetailActivity.class);
                intent.putExtra("title", post.getString("post_title"));
                intent.putExtra("description1", post.getString("post_description"));
                intent.putExtra("description2", post.getString("post_description_2"));
                intent.putExtra("description3", post.getString("post_description_3"));
                intent.putExtra("pdf", post.getString("pdf"));
                parent.context.startActivity(intent);
            } else {
                parent.messageHelper.showToast(parent.context, "Post is not available.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(parent.context.getString(R.string.parse_error));
        }
        // This also runs after the catch, so after a parse error the dialog, already closed by
        // onError, is dismissed again.
        parent.progressDialog.dismiss();
    }
}
