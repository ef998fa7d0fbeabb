// Stand-in for OkHttp's RequestBody (part of the Paytm SDK's assist call, billing is not rebuilt), under
// its obfuscated name: a is RequestBody.create.
package f;

public class y {
    public static y a(s contentType, String content) {
        return new y();
    }
}
