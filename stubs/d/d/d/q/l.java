// Stand-in for Firebase's InstanceIdResult (push is not rebuilt), under its obfuscated name: a() is getToken.
package d.d.d.q;

public class l {
    private final String token;

    public l(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
