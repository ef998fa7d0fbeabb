// Stand-in for Facebook's DefaultAudience (Facebook login is not rebuilt), under its obfuscated name.
package d.b.u0;

public enum b_2 {
    FRIENDS
}
