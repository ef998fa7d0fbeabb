// Stand-in for the obfuscated name of Google Mobile Ads' AdListener (AdMob is not rebuilt):
// f is onAdClosed, q is onAdFailedToLoad; A, y and z are the other events, which no stand-in sends.
package d.d.b.c.a;

import com.google.android.gms.ads.AdListener;

public abstract class c_2 extends AdListener {
    public void A() {
    }

    public void f() {
    }

    public void q(int errorCode) {
    }

    public void y() {
    }

    public void z() {
    }

    @Override
    public void onAdClosed() {
        f();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        q(errorCode);
    }
}
