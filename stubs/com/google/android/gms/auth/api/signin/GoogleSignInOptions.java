// Stand-in for Google Sign-In's GoogleSignInOptions (sign-in is not rebuilt), with the obfuscated
// members the app's inlined Builder code reads: g is DEFAULT_SIGN_IN; c, d_4, e and f the email, openid,
// games-lite and games scopes; j the scopes, k the account, l..n the id-token, server-auth-code and
// force-refresh flags, o the server client id, p the hosted domain, q the extensions, r the log session.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import d.d.b.c.b.a.d.c.a_2;

public class GoogleSignInOptions {
    public static final Scope c = new Scope("email");
    public static final Scope d_4 = new Scope("openid");
    public static final Scope e = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope f = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions g = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(d_4, new Scope("profile"))), null, false, false, false, null, null,
            new HashMap<Integer, a_2>(), null);

    public final ArrayList<Scope> j;
    public final Account k;
    public final boolean l, m, n;
    public final String o, p;
    public final ArrayList<a_2> q;
    public final String r;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, a_2> extensions, String logSessionId) {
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
    public static Map<Integer, a_2> e(List<a_2> extensions) {
        HashMap<Integer, a_2> map = new HashMap<>();
        for (int index = 0; extensions != null && index < extensions.size(); index++) {
            map.put(index, extensions.get(index));
        }
        return map;
    }
}
