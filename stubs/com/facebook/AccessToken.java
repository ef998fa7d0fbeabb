// Stand-in for Facebook's AccessToken (Facebook login is not rebuilt): the token of the account that
// signed in, with the profile the Graph API stand-in answers with.
package com.facebook;

import java.io.Serializable;

public class AccessToken implements Serializable {
    public static AccessToken current;

    public final String userId, name, email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static boolean isCurrentAccessTokenActive() {
        return current != null;
    }
}
