// Stand-in for Paytm EasyPay's assist fragment (billing is not rebuilt): shows nothing; swipes do nothing.
package paymentsdk.core;

import android.app.Fragment;

public class EasypayFragment extends Fragment {
    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }
}
