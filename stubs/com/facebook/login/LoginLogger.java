// Stand-in for Facebook's LoginLogger (Facebook login is not rebuilt), with obfuscated member names: a is
// its events logger, c the installed Facebook app's version (none), b the bundle of a login event.
package com.facebook.login;

import android.os.Bundle;

import com.facebook.appevents.InternalAppEventsLogger;

public class LoginLogger {
    public final InternalAppEventsLogger a = new InternalAppEventsLogger();
    public String c;

    public static Bundle b(String authId) {
        Bundle bundle = new Bundle();
        bundle.putString("0_auth_logger_id", authId);
        return bundle;
    }
}
