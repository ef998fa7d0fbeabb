/*
 * Reacts to the Paytm SDK's transaction outcomes for PaymentActivity. Back press, lost network,
 * page load error, client authentication failure and UI error all show the same "Your transaction
 * is failed" message through PaymentActivity.showError. onTransactionResponse maps the STATUS
 * value to a failed or pending message.
 */
package app.callback;

import android.os.Bundle;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.welbetec.lgrstudy.activity.PaymentActivity;

import d.e.a.a_2;

public class PaymentListener implements PaytmPaymentTransactionCallback {
    public final PaymentActivity activity;

    public PaymentListener(PaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Backing out of the payment page is reported as a failed transaction, not with a separate
     * cancel message.
     */
    @Override
    public void onBackPressedCancelTransaction() {
        a_2.a("Back Pressed ", "Transaction cancelled");
        PaymentActivity.showError(activity, "Your transaction is failed");
    }

    @Override
    public void networkNotAvailable() {
        a_2.a("Network Error ", "Network connection error: Check your internet connectivity");
        PaymentActivity.showError(activity, "Your transaction is failed");
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        // The error code and both strings are joined with "---" between them into one text.
        a_2.a("Unable to load webpage ", String.valueOf(i) + "---" + s + "---" + s1);
        PaymentActivity.showError(activity, "Your transaction is failed");
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        String text = s + "---";
        throw new NullPointerException();
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        a_2.a("Authentication failed: Server error", s);
        PaymentActivity.showError(activity, "Your transaction is failed");
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        a_2.a("Payment Transaction response ", bundle.toString());
        bundle.getString("TXNID");
        // TXN_SUCCESS shows nothing here. TXN_FAILURE and PENDING each get their own message, and
        // any other status is ignored.
        if (!bundle.getString("STATUS").equals("TXN_SUCCESS")) {
            if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
                PaymentActivity.showError(activity, "Your transaction is failed");
            } else if (bundle.getString("STATUS").equals("PENDING")) {
                PaymentActivity.showError(activity, "Your transaction is pending");
            }
        }
    }

    @Override
    public void someUIErrorOccurred(String s) {
        a_2.a("UI Error ", s);
        PaymentActivity.showError(activity, "Your transaction is failed");
    }
}
