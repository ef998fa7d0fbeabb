// Stand-in for Facebook's CallbackManager (Facebook login is not rebuilt).
package com.facebook;

public interface CallbackManager {
}
