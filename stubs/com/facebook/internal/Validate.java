// Stand-in for Facebook's Validate (Facebook login is not rebuilt); sdkInitialized passes, since the
// stand-in SDK needs no set-up.
package com.facebook.internal;

public class Validate {
    public static void notNull(Object argument, String name) {
        if (argument == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    public static void sdkInitialized() {
    }
}
