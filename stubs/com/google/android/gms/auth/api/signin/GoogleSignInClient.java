// Stand-in for Google Sign-In's GoogleSignInClient (sign-in is not rebuilt), with obfuscated member
// names: a is the context, c the options, b() the sign-in implementation, always the Play services one.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public class GoogleSignInClient {
    public final Context a;
    public final GoogleSignInOptions c;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.a = activity;
        this.c = options;
    }

    public int b() {
        return 2;
    }
}
