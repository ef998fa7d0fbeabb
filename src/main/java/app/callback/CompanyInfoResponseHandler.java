/*
 * Handles the company info request. On success it renders the HTML string from the response's data
 * field in the activity's web view; on failure it shows the error text in a snackbar. Both paths
 * hide the progress bar.
 */
package app.callback;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.welbetec.lgrstudy.activity.CompanyInfoActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfoResponseHandler implements ResponseListener {
    public final CompanyInfoActivity activity;

    public CompanyInfoResponseHandler(CompanyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String results) {
        JSONObject object = null;
        try {
            object = new JSONObject(results);
            // With a null base URL the markup loads as about:blank, so relative links in it do not
            // resolve against any server.
            activity.webView.loadDataWithBaseURL(null, object.getString("data"),
                    "text/html", "utf-8", null);
            activity.progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed body or a missing data field still hides the progress bar, so the screen
            // is not left loading.
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        activity.progressBar.setVisibility(View.GONE);
        Snackbar.make(activity.rootLayout,error,Snackbar.LENGTH_LONG).show();
    }
}
