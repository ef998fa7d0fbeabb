// Stand-in for Facebook's FacebookException (Facebook login is not rebuilt).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
