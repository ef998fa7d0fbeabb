// Stand-in for Facebook's FacebookSdk settings (Facebook login is not rebuilt), under its obfuscated
// name: a the logging behaviours, c the application id, i the application context (set by the first
// login logger lookup, t.a_2.a), a() whether app events are logged (never).
package d.b;

import android.content.Context;

import java.util.HashSet;

public class n {
    public static final HashSet<y> a = new HashSet<>();
    public static String c;
    public static Context i;

    public static boolean a() {
        return false;
    }
}
