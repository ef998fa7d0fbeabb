// Stand-in for OkHttp's Request and Request.Builder (part of the Paytm SDK's assist call, billing is not
// rebuilt), under their obfuscated names: d is url, c method, a build.
package f;

public class w {
    final String url;

    w(String url) {
        this.url = url;
    }

    public static class a_2 {
        private String url;

        public a_2 d(String url) {
            this.url = url;
            return this;
        }

        public a_2 c(String method, y body) {
            return this;
        }

        public w a() {
            return new w(url);
        }
    }
}
