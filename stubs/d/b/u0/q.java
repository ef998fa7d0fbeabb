// Stand-in for the callback that Facebook's LoginManager.registerCallback registers (Facebook login is
// not rebuilt), under its obfuscated name: it hands the activity result to the login manager.
package d.b.u0;

import android.content.Intent;

import d.b.h;
import d.b.t0.d_2;

public class q implements d_2.a_2 {
    private final t manager;
    private final h<v> callback;

    public q(t manager, h<v> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public boolean a(int resultCode, Intent data) {
        manager.onActivityResult(resultCode, data, callback);
        return true;
    }
}
