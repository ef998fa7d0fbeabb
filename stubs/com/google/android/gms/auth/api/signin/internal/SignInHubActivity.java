// Stand-in for Google Sign-In's sign-in screen (sign-in is not rebuilt): it shows nothing and at once
// returns the account that a test or the start command set with setAccount, for one sign-in; with none
// set, the sign-in ends cancelled (status 12501).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {
    private static GoogleSignInAccount account;

    /** The Google account that the next sign-in returns; null for none. */
    public static void setAccount(String name, String email) {
        account = name == null && email == null ? null : new GoogleSignInAccount(email, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (account != null) {
            data.putExtra("googleSignInAccount", account);
            data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
            setResult(RESULT_OK, data);
            account = null;
        } else {
            data.putExtra("googleSignInStatus", new Status(12501));
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }
}
