// Stand-in for OkHttp's Request and Request.Builder (part of the Paytm SDK's assist call, billing is not
// rebuilt), under their obfuscated names: d is url, c method, a build.
package f;

public class w {
    final String url, method;
    final y body;

    w(a_2 builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
    }

    public static class a_2 {
        String url, method = "GET";
        y body;

        public a_2 d(String url) {
            this.url = url;
            return this;
        }

        public a_2 c(String method, y body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public w a() {
            return new w(this);
        }
    }
}
