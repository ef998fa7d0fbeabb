// Stand-in for the obfuscated name the app calls MobileAds.initialize by (AdMob is not rebuilt).
package d.d.b.b.p0;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class c_2 {
    public static void m(Context context, String applicationId) {
        MobileAds.initialize(context, applicationId);
    }
}
