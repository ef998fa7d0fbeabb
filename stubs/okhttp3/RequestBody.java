// Stand-in for OkHttp's RequestBody (part of the Paytm SDK's assist call, billing is not rebuilt).
package okhttp3;

public class RequestBody {
    public static RequestBody create(MediaType contentType, String content) {
        return new RequestBody();
    }
}
