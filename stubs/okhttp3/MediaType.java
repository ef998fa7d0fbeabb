// Stand-in for OkHttp's MediaType (part of the Paytm SDK's assist call, billing is not rebuilt).
package okhttp3;

public class MediaType {
    public static MediaType get(String value) {
        return new MediaType();
    }
}
