// Stand-in for OkHttp's Response (part of the Paytm SDK's assist call, billing is not rebuilt): h is the
// field the assist call reads, under its obfuscated name; no call ever answers here.
package okhttp3;

public class Response {
    public Object h;
}
