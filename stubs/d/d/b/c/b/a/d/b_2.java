// Stand-in for Google Sign-In's GoogleSignInResult (sign-in is not rebuilt), under its obfuscated name:
// b is the status and c the account.
package d.d.b.c.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {
    public final Status b;
    public final GoogleSignInAccount c;

    public b_2(GoogleSignInAccount account, Status status) {
        this.c = account;
        this.b = status;
    }
}
