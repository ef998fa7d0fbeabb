// Stand-in for OkHttp's RequestBody (part of the Paytm SDK's assist call, billing is not rebuilt), under
// its obfuscated name: a is RequestBody.create.
package f;

public class y {
    final s contentType;
    final String content;

    private y(s contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static y a(s contentType, String content) {
        return new y(contentType, content);
    }
}
