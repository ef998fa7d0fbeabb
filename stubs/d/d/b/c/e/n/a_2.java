// Stand-in for Google Play services' Logger (not rebuilt), under its obfuscated name: a is a debug log.
package d.d.b.c.e.n;

import android.util.Log;

public class a_2 {
    private final String tag;

    public a_2(String tag) {
        this.tag = tag;
    }

    public void a(String message) {
        Log.d(tag, message);
    }
}
