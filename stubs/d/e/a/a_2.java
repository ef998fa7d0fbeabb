// Stand-in for Paytm's debug log (billing is not rebuilt), under its obfuscated name.
package d.e.a;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
