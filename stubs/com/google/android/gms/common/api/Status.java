// Stand-in for Google Play services' Status (sign-in is not rebuilt): h is the status code, d()
// isSuccess; b is RESULT_SUCCESS and d_4 RESULT_INTERNAL_ERROR.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable {
    public static final Status b = new Status(0);
    public static final Status d_4 = new Status(8);

    public final int h;

    public Status(int statusCode) {
        this.h = statusCode;
    }

    public boolean d() {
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
