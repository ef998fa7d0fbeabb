// Stand-in for the static callback that Facebook's LoginManager.startLogin registers (Facebook login is
// not rebuilt), under its obfuscated name: it hands the activity result to the login manager.
package d.b.u0;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;

public class s implements CallbackManagerImpl.Callback {
    private final LoginManager manager;

    public s(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        manager.onActivityResult(resultCode, data, null);
        return true;
    }
}
