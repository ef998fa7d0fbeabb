// Stand-in for Google Sign-In's sign-in intent helper (sign-in is not rebuilt), under its obfuscated
// name: a(context, options) is the intent of the sign-in screen, the field a its logger.
package d.d.b.c.b.a.d.c;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.logging.Logger;

public class h {
    public static final Logger a = new Logger("GoogleSignInCommon");

    public static Intent a(Context context, GoogleSignInOptions options) {
        a.d("getSignInIntent()");
        Intent intent = new Intent(context, SignInHubActivity.class);
        intent.setAction("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        return intent;
    }
}
