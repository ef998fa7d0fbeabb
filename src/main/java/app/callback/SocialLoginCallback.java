package app.callback;

import com.welbetec.lgrstudy.activity.SocialLoginActivity;

import d.b.h;
import d.b.u0.v;

/**
 * Keeps a reference to the social login activity and declares no members.
 */
public class SocialLoginCallback implements h<v> {
    public final SocialLoginActivity activity;

    public SocialLoginCallback(SocialLoginActivity activity) {
        this.activity = activity;
    }
}
