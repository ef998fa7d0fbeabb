// Stand-in for Gson's Excluder (part of the Paytm SDK's assist call, billing is not rebuilt), under its
// obfuscated name: b is the default one.
package d.d.e.c0;

public class o {
    public static final o b = new o();
}
