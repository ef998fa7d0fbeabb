// Stand-in for OkHttp's RealCall (part of the Paytm SDK's assist call, billing is not rebuilt), under its
// obfuscated name: d is its event listener, a() execute. Paytm's servers are not reached from here, so
// executing fails as without a network.
package f;

import java.io.IOException;

public class v {
    final w request;
    public Object d;

    public v(t client, w request, boolean forWebSocket) {
        this.request = request;
    }

    public Response a() throws IOException {
        throw new IOException("Unable to resolve host of " + request.url);
    }
}
