// Stand-in for OkHttp's Request and Request.Builder (part of the Paytm SDK's assist call, billing is not
// rebuilt).
package okhttp3;

public class Request {
    final String url;

    Request(String url) {
        this.url = url;
    }

    public static class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, RequestBody body) {
            return this;
        }

        public Request build() {
            return new Request(url);
        }
    }
}
