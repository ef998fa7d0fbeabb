// Stand-in for Facebook's LoginLogger (Facebook login is not rebuilt), under its obfuscated name: a is
// its events logger, c the installed Facebook app's version (none), b the bundle of a login event.
package d.b.u0;

import android.os.Bundle;

import d.b.h0.r;

public class p {
    public final r a = new r();
    public String c;

    public static Bundle b(String authId) {
        Bundle bundle = new Bundle();
        bundle.putString("0_auth_logger_id", authId);
        return bundle;
    }
}
