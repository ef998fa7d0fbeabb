// Stand-in for OkHttp's MediaType (part of the Paytm SDK's assist call, billing is not rebuilt), under
// its obfuscated name: a is MediaType.get.
package f;

public class s {
    public static s a(String value) {
        return new s();
    }
}
