// Stand-in for OkHttp's OkHttpClient (part of the Paytm SDK's assist call, billing is not rebuilt).
package okhttp3;

import f.n;

public class OkHttpClient {
    public final Object eventListenerFactory = new n();
}
