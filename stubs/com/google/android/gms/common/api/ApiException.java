// Stand-in for Google Play services' ApiException (sign-in is not rebuilt); b, under its obfuscated
// name, is its status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status b;

    public ApiException(Status status) {
        super(String.valueOf(status.h));
        this.b = status;
    }
}
