// Stand-in for OkHttp's EventListener factory (part of the Paytm SDK's assist call, billing is not
// rebuilt), under its obfuscated name: a is its listener, none.
package f;

public class n {
    public final Object a = null;
}
