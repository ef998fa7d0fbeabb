// Stand-in for Google Sign-In's GoogleSignInClient (sign-in is not rebuilt), under its obfuscated name:
// a is the context, c the options, b() the sign-in implementation, always the Play services one.
package d.d.b.c.b.a.d;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a_2 {
    public final Context a;
    public final GoogleSignInOptions c;

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.a = activity;
        this.c = options;
    }

    public int b() {
        return 2;
    }
}
