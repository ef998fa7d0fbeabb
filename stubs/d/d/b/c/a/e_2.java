// Stand-in for the obfuscated name of Google Mobile Ads' AdRequest and AdRequest.Builder (AdMob is
// not rebuilt): new e_2(builder) is the inlined builder.build().
package d.d.b.c.a;

import com.google.android.gms.ads.AdRequest;

public class e_2 extends AdRequest {

    public e_2(a_2 builder) {
        super(builder);
    }

    public static class a_2 extends AdRequest.Builder {
    }
}
