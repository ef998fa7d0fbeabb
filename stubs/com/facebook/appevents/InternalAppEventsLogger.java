// Stand-in for Facebook's InternalAppEventsLogger (Facebook login is not rebuilt): a.e, under their
// obfuscated names, logs an event implicitly, here nowhere.
package com.facebook.appevents;

import android.os.Bundle;

public class InternalAppEventsLogger {
    public final a_2 a = new a_2();

    public static class a_2 {
        public void e(String eventName, Double valueToSum, Bundle parameters) {
        }
    }
}
