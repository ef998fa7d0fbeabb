// Stand-in for Facebook's LoggingBehavior (Facebook login is not rebuilt), under its obfuscated name.
package d.b;

public enum y {
}
