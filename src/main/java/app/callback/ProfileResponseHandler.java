/*
 * Shows the profile's quiz and order counts in the first two tab titles, e.g. quiz_count "5" gives
 * the title Quiz(5), then closes the progress dialog; errors show a snackbar instead.
 */
package app.callback;

import com.google.android.material.tabs.TabLayout;
import com.welbetec.lgrstudy.activity.ProfileNewActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileResponseHandler implements ResponseListener {
    public final ProfileNewActivity activity;

    public ProfileResponseHandler(ProfileNewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        activity.progressDialog.dismiss();
        activity.messenger.showSnackbar(activity.rootLayout,error);
    }

    @Override
    public void onSuccess(String results) {
        JSONObject object = null;
        try {
            object = new JSONObject(results);

            TabLayout.Tab quizTab = activity.tabLayout.getTabAt(0);
            TabLayout.Tab orderTab = activity.tabLayout.getTabAt(1);

            // getTabAt returns null when the tab layout has fewer tabs, so each title is set only
            // when its tab exists.
            if(quizTab!=null)
                quizTab.setText("Quiz("+object.getString("quiz_count")+")");
            if(orderTab!=null)
                orderTab.setText("Order("+object.getString("order_count")+")");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Outside the try, so a parse error still closes the dialog; a missing quiz_count also
        // skips the order tab title.
        activity.progressDialog.dismiss();
    }
}
