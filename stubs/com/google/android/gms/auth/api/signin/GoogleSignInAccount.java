// Stand-in for Google Sign-In's GoogleSignInAccount (sign-in is not rebuilt): e is the email and f the
// display name.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSignInAccount implements Parcelable {
    public final String e;
    public final String f;

    public GoogleSignInAccount(String email, String displayName) {
        this.e = email;
        this.f = displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(e);
        dest.writeString(f);
    }
}
