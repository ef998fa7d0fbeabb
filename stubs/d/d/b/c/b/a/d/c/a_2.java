// Stand-in for Google Sign-In's options extension (sign-in is not rebuilt), under its obfuscated name.
package d.d.b.c.b.a.d.c;

public class a_2 {
}
