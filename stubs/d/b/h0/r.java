// Stand-in for Facebook's internal app events logger (Facebook login is not rebuilt), under its
// obfuscated name: a.e logs an event implicitly, here nowhere.
package d.b.h0;

import android.os.Bundle;

public class r {
    public final a_2 a = new a_2();

    public static class a_2 {
        public void e(String eventName, Double valueToSum, Bundle parameters) {
        }
    }
}
