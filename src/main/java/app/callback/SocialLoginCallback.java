package app.callback;

import android.os.Bundle;
import android.util.Log;

import com.welbetec.lgrstudy.activity.SocialLoginActivity;

import d.b.h;
import d.b.j;
import d.b.s;
import d.b.u0.v;

/**
 * The Facebook login result: on success asks the Graph API for the user's name and email, which
 * SocialLoginAdapter hands to the social login.
 */
public class SocialLoginCallback implements h<v> {
    public final SocialLoginActivity activity;

    public SocialLoginCallback(SocialLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(v loginResult) {
        s request = s.newMeRequest(loginResult.getAccessToken(), new SocialLoginAdapter(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(j error) {
        Log.e("facebookError", String.valueOf(error.getMessage()));
    }
}
