// Stand-in for Paytm EasyPay's loader (billing is not rebuilt): loads nothing.
package paymentsdk.helper;

import android.app.Activity;

public class EasypayLoader {
    public EasypayLoader(Activity activity) {
    }
}
