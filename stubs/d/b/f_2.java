// Stand-in for Facebook's CallbackManager (Facebook login is not rebuilt), under its obfuscated name.
package d.b;

public interface f_2 {
}
