// Stand-in for Facebook's LoginManager (Facebook login is not rebuilt): logCompleteLogin logs nowhere;
// a_2.a, under its obfuscated name, is the login logger. onActivityResult reads what the
// FacebookActivity stand-in returned and tells the callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Map;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static boolean isPublishPermission(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
    }

    public void logCompleteLogin(Context context, LoginClient.Result.Code code, Map<String, String> loggingExtras,
            Exception exception, boolean wasLoginActivityTried, LoginClient.Request request) {
    }

    public void onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        AccessToken token = data == null ? null
                : (AccessToken) data.getSerializableExtra("com.facebook.LoginFragment:Result");
        if (resultCode == Activity.RESULT_OK && token != null) {
            AccessToken.current = token;
            if (callback != null) {
                callback.onSuccess(new LoginResult(token));
            }
        } else if (callback != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
            }
        }
    }

    public static class a_2 {
        /** The first call, with the activity, also gives the stand-in SDK its application context. */
        public static LoginLogger a(Context context) {
            if (FacebookSdk.i == null) {
                FacebookSdk.i = context.getApplicationContext();
            }
            return new LoginLogger();
        }
    }
}
