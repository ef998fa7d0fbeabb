// Stand-in for Facebook's Validate (Facebook login is not rebuilt), under its obfuscated name: b is
// notNull; d is sdkInitialized, which passes, since the stand-in SDK needs no set-up.
package d.b.t0;

public class x {
    public static void b(Object argument, String name) {
        if (argument == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    public static void d() {
    }
}
