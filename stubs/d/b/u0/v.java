// Stand-in for Facebook's LoginResult (Facebook login is not rebuilt), under its obfuscated name.
package d.b.u0;

import d.b.a_2;

public class v {
    private final a_2 accessToken;

    public v(a_2 accessToken) {
        this.accessToken = accessToken;
    }

    public a_2 getAccessToken() {
        return accessToken;
    }
}
