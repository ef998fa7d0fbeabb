// Stand-in for Google Play services' task helpers (not rebuilt), under their obfuscated merged name:
// I is Tasks.forResult, H Tasks.forException, J makes the ApiException of a status.
package d.d.b.c.c;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class a_2 {
    public static <T> Task<T> I(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> H(Exception exception) {
        return new Task<>(null, exception);
    }

    public static ApiException J(Status status) {
        return new ApiException(status);
    }
}
