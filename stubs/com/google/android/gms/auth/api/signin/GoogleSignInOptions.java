// Stand-in for Google Sign-In's GoogleSignInOptions (sign-in is not rebuilt), with the obfuscated
// members the app's inlined Builder code reads: c, d_4, e and f the email, openid, games-lite and games
// scopes; j the scopes, k the account, l..n the id-token, server-auth-code and force-refresh flags, o the
// server client id, p the hosted domain, q the extensions, r the log session.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {
    public static final Scope c = new Scope("email");
    public static final Scope d_4 = new Scope("openid");
    public static final Scope e = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope f = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(d_4, new Scope("profile"))), null, false, false, false, null, null,
            new HashMap<Integer, GoogleSignInOptionsExtensionParcelable>(), null);

    public final ArrayList<Scope> j;
    public final Account k;
    public final boolean l, m, n;
    public final String o, p;
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> q;
    public final String r;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions,
            String logSessionId) {
        this.j = scopes;
        this.k = account;
        this.l = idTokenRequested;
        this.m = serverAuthCodeRequested;
        this.n = forceCodeForRefreshToken;
        this.o = serverClientId;
        this.p = hostedDomain;
        this.q = new ArrayList<>(extensions.values());
        this.r = logSessionId;
    }

    /** The extensions by their index in the list. */
    public static Map<Integer, GoogleSignInOptionsExtensionParcelable> e(
            List<GoogleSignInOptionsExtensionParcelable> extensions) {
        HashMap<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
        for (int index = 0; extensions != null && index < extensions.size(); index++) {
            map.put(index, extensions.get(index));
        }
        return map;
    }
}
