/*
 * Holds the SocialLoginCallback that created it and reaches the SocialLoginActivity through that
 * callback's activity field.
 */
package app.callback;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Facebook "me" reply: its name and email go on to the social login.
 */
public class SocialLoginAdapter implements GraphRequest.GraphJSONObjectCallback {
    public final SocialLoginCallback holder;

    public SocialLoginAdapter(SocialLoginCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            // Email is read before name, and submitSocialLogin runs last. If either key is
            // missing, JSONException stops before the submit, so no social login is sent.
            holder.activity.userEmail = object.getString("email");
            holder.activity.userName = object.getString("name");
            holder.activity.submitSocialLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
