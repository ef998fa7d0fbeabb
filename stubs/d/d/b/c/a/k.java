// Stand-in for the obfuscated name of Google Mobile Ads' InterstitialAd (AdMob is not rebuilt).
package d.d.b.c.a;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class k extends InterstitialAd {

    public k(Context context) {
        super(context);
    }

    public boolean a() {
        return isLoaded();
    }

    public void b(AdRequest request) {
        loadAd(request);
    }

    public void c(AdListener listener) {
        setAdListener(listener);
    }

    public void d(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void f() {
        show();
    }
}
