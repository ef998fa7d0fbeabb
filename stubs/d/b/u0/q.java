// Stand-in for the callback that Facebook's LoginManager.registerCallback registers (Facebook login is
// not rebuilt), under its obfuscated name: it hands the activity result to the login manager.
package d.b.u0;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class q implements CallbackManagerImpl.Callback {
    private final LoginManager manager;
    private final FacebookCallback<LoginResult> callback;

    public q(LoginManager manager, FacebookCallback<LoginResult> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        manager.onActivityResult(resultCode, data, callback);
        return true;
    }
}
