// Stand-in for Google Play services' ApiException (sign-in is not rebuilt), under its obfuscated name;
// b is its status.
package d.d.b.c.e.l;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
    public final Status b;

    public b_2(Status status) {
        super(String.valueOf(status.h));
        this.b = status;
    }
}
