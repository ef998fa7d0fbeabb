// Stand-in for OkHttp's RealCall (part of the Paytm SDK's assist call, billing is not rebuilt). Paytm's
// servers are not reached from here, so executing fails as without a network.
package okhttp3;

import java.io.IOException;

public class RealCall {
    final Request request;
    public Object eventListener;

    public RealCall(OkHttpClient client, Request request, boolean forWebSocket) {
        this.request = request;
    }

    public Response execute() throws IOException {
        throw new IOException("Unable to resolve host of " + request.url);
    }
}
