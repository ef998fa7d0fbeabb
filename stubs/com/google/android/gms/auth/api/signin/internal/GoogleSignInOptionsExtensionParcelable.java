// Stand-in for Google Sign-In's options extension (sign-in is not rebuilt).
package com.google.android.gms.auth.api.signin.internal;

public class GoogleSignInOptionsExtensionParcelable {
}
