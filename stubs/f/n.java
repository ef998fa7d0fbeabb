// Stand-in for the listener factory that OkHttp's EventListener.factory(listener) makes (part of the
// Paytm SDK's assist call, billing is not rebuilt), under its obfuscated name: a is its listener, none.
package f;

public class n {
    public final Object a = null;
}
