package sdk.internal;

import sdk.App;

public class Utils {

    /** Fails when the app's Application has not started, so there is no context to play with. */
    public static void checkInitialized() {
        if (App.applicationContext == null) {
            throw new IllegalStateException("sdk.App has not been initialized");
        }
    }
}
