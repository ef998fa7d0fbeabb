// Stand-in for Facebook's login screen (Facebook login is not rebuilt): it shows nothing and at once
// returns the account that a test or the start command set with setAccount, for one login; with none
// set, the login ends cancelled.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    private static AccessToken account;

    /** The Facebook account that the next login returns; null for none. */
    public static void setAccount(String name, String email) {
        account = name == null && email == null ? null
                : new AccessToken(String.valueOf((name + "/" + email).hashCode() & Integer.MAX_VALUE), name, email);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (account != null) {
            setResult(RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result", account));
            account = null;
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
