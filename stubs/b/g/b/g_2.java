// Stand-in for the helpers of Facebook login's enums (Facebook login is not rebuilt), which R8 turned
// into ints (ordinal + 1) and moved to this obfuscated class: b is a request code offset's request
// code, e a login behaviour's name.
package b.g.b;

public class g_2 {
    private static final String[] LOGIN_BEHAVIORS = {"NATIVE_WITH_FALLBACK", "NATIVE_ONLY", "KATANA_ONLY",
            "WEB_ONLY", "WEB_VIEW_ONLY", "DIALOG_ONLY", "DEVICE_AUTH"};

    public static int b(int requestCodeOffset) {
        return 0xface + requestCodeOffset - 1;
    }

    public static String e(int loginBehavior) {
        return LOGIN_BEHAVIORS[loginBehavior - 1];
    }
}
