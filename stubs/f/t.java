// Stand-in for OkHttp's OkHttpClient (part of the Paytm SDK's assist call, billing is not rebuilt), under
// its obfuscated name: i is its event listener factory.
package f;

public class t {
    public final Object i = new n();
}
