// Stand-in for Facebook's FacebookSdk settings (Facebook login is not rebuilt), with the obfuscated
// names of the fields that the app's inlined login code reads: a the logging behaviours, c the
// application id, i the application context (set by the first login logger lookup,
// LoginManager.a_2.a). App events are never logged.
package com.facebook;

import android.content.Context;

import java.util.HashSet;

public class FacebookSdk {
    public static final HashSet<LoggingBehavior> a = new HashSet<>();
    public static String c;
    public static Context i;

    public static boolean getAutoLogAppEventsEnabled() {
        return false;
    }
}
