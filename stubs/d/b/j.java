// Stand-in for Facebook's FacebookException (Facebook login is not rebuilt), under its obfuscated name.
package d.b;

public class j extends RuntimeException {
    public j(String message) {
        super(message);
    }
}
