// Stand-in for the static callback that Facebook's LoginManager.startLogin registers (Facebook login is
// not rebuilt), under its obfuscated name: it hands the activity result to the login manager.
package d.b.u0;

import android.content.Intent;

import d.b.t0.d_2;

public class s implements d_2.a_2 {
    private final t manager;

    public s(t manager) {
        this.manager = manager;
    }

    @Override
    public boolean a(int resultCode, Intent data) {
        manager.onActivityResult(resultCode, data, null);
        return true;
    }
}
