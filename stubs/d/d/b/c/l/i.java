// Stand-in for Google Play services' Task (not rebuilt), under its obfuscated name: a task that is
// complete when made, holding a result or an exception. b is addOnCompleteListener, n isSuccessful,
// i getException, j getResult, k getResult(Class).
package d.d.b.c.l;

import android.os.Handler;
import android.os.Looper;

public class i<T> {
    private final T result;
    private final Exception exception;

    public i(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Tells the listener on the main thread, as Play services does. */
    public i<T> b(final d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(i.this);
            }
        });
        return this;
    }

    public boolean n() {
        return exception == null;
    }

    public Exception i() {
        return exception;
    }

    public T j() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public <X extends Throwable> T k(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return j();
    }
}
