// Stand-in for Google Play services' task helpers (not rebuilt), under their obfuscated merged name:
// I is Tasks.forResult, H Tasks.forException, J makes the ApiException of a status.
package d.d.b.c.c;

import com.google.android.gms.common.api.Status;

import d.d.b.c.e.l.b_2;
import d.d.b.c.l.i;

public class a_2 {
    public static <T> i<T> I(T result) {
        return new i<>(result, null);
    }

    public static <T> i<T> H(Exception exception) {
        return new i<>(null, exception);
    }

    public static b_2 J(Status status) {
        return new b_2(status);
    }
}
