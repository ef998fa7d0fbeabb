package app.callback;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.welbetec.lgrstudy.activity.SocialLoginActivity;

/**
 * The Facebook login result: on success asks the Graph API for the user's name and email, which
 * SocialLoginAdapter hands to the social login.
 */
public class SocialLoginCallback implements FacebookCallback<LoginResult> {
    public final SocialLoginActivity activity;

    public SocialLoginCallback(SocialLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new SocialLoginAdapter(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        Log.e("facebookError", String.valueOf(error.getMessage()));
    }
}
