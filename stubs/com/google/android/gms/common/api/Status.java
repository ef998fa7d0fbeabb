// Stand-in for Google Play services' Status (sign-in is not rebuilt): h, under its obfuscated name, is
// the status code.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable {
    public static final Status RESULT_SUCCESS = new Status(0);
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);

    public final int h;

    public Status(int statusCode) {
        this.h = statusCode;
    }

    public boolean isSuccess() {
        return h <= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(h);
    }
}
