// Stand-in for Facebook's DefaultAudience (Facebook login is not rebuilt).
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
