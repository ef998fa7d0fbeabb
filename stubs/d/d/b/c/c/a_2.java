// Stand-in for Google Play services' task helpers (not rebuilt), under their obfuscated merged name:
// I is Tasks.forResult, H Tasks.forException, J makes the ApiException of a status.
package d.d.b.c.c;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import d.d.b.c.e.l.b_2;

public class a_2 {
    public static <T> Task<T> I(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> H(Exception exception) {
        return new Task<>(null, exception);
    }

    public static b_2 J(Status status) {
        return new b_2(status);
    }
}
