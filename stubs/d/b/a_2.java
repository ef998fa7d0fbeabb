// Stand-in for Facebook's AccessToken (Facebook login is not rebuilt), under its obfuscated name: the
// token of the account that signed in, with the profile the Graph API stand-in answers with; c() is
// isCurrentAccessTokenActive.
package d.b;

import java.io.Serializable;

public class a_2 implements Serializable {
    public static a_2 current;

    public final String userId, name, email;

    public a_2(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static boolean c() {
        return current != null;
    }
}
