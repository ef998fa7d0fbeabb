/*
 * Receives the payment SDK's transaction events for the checkout screen. Most failure events show
 * the same "transaction is failed" toast. A transaction response records the transaction id on the
 * activity. On success it builds the order parameters and posts them to the order-saving endpoint,
 * and MockOrderCallback handles that reply. Failed and pending statuses only show a toast.
 */
package app.callback;

import android.os.Bundle;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.welbetec.lgrstudy.activity.MockCheckoutActivity;

import app.network.ApiRequest;

import java.util.HashMap;

import common.util.AppUtils;

public class PaymentResultListener implements PaytmPaymentTransactionCallback {
    public final MockCheckoutActivity activity;

    public PaymentResultListener(MockCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressedCancelTransaction() {
        d.e.a.a_2.a("Back Pressed ", "Transaction cancelled");
        // Cancelling with Back is reported to the user as a failed transaction, the same as the
        // network, page-load, authentication and UI error events.
        this.activity.connectionChecker.showToast(this.activity.context, "Your transaction is failed");
    }

    @Override
    public void networkNotAvailable() {
        d.e.a.a_2.a("Network Error ", "Network connection error: Check your internet connectivity");
        this.activity.connectionChecker.showToast(this.activity.context, "Your transaction is failed");
    }

    @Override
    public void onErrorLoadingWebPage(int errorCode, String description, String failingUrl) {
        d.e.a.a_2.a("Unable to load webpage ", errorCode + "---" + description + "---" + failingUrl);
        this.activity.connectionChecker.showToast(this.activity.context, "Your transaction is failed");
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        // Always ends in a NullPointerException
        new StringBuilder().append(s).append("---");
        throw null;
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        d.e.a.a_2.a("Authentication failed: Server error", s);
        this.activity.connectionChecker.showToast(this.activity.context, "Your transaction is failed");
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        // The transaction id is stored before the status check, so it is kept for failed and
        // pending responses too.
        this.activity.paymentExtra = bundle.getString("TXNID");

        // Only TXN_SUCCESS, TXN_FAILURE and PENDING are handled. Any other status shows nothing.
        if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
            // Save the paid order on the server
            HashMap<String, String> params = AppUtils.createParams(this.activity.progressDialog);

            // The user id comes from the stored session, and the order id from the earlier
            // checkout reply.
            params.put("userid", this.activity.session.getUserDetails().get("userid"));
            params.put("orderid", this.activity.orderId);

            // resolveParam calls are chained: each gets the previous call's return value, a
            // parameter key and an intent-extra name. The value returned by the second call is
            // sent as total_pay_amount.
            String totalAmount = AppUtils.resolveParam(params, "txnid",
                    this.activity.paymentExtra, this.activity, "amount");
            totalAmount = AppUtils.resolveParam(params, "total_amount",
                    totalAmount, this.activity, "amount");
            params.put("total_pay_amount", totalAmount);
            // This path applies no coupon, so the coupon amount is sent as "0".
            params.put("coupon_amount", "0");

            // A second chain starts from an empty string and runs through coupon_code, paid_for,
            // category_id and total_quiz_test. Its final return value is sent as quiz_test.
            String jsonArrayQuiz = AppUtils.resolveParam(params, "coupon_code",
                    "", this.activity, "paid_for");
            jsonArrayQuiz = AppUtils.resolveParam(params, "paid_for",
                    jsonArrayQuiz, this.activity, "category_id");
            jsonArrayQuiz = AppUtils.resolveParam(params, "category_id",
                    jsonArrayQuiz, this.activity, "num_quiz");
            jsonArrayQuiz = AppUtils.resolveParam(params, "total_quiz_test",
                    jsonArrayQuiz, this.activity, "jsonArrayQuiz");
            params.put("quiz_test", jsonArrayQuiz);

            // The reply goes to MockOrderCallback on this same checkout screen, which finishes it
            // when the order is saved.
            params.put("type", "1");
            new ApiRequest(this.activity.context, "http://api.example/mobileapp1/saveMockOrder1",
                    params, new MockOrderCallback(this.activity)).sendRequest();
        } else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
            this.activity.connectionChecker.showToast(this.activity.context, "Your transaction is failed");
        } else if (bundle.getString("STATUS").equals("PENDING")) {
            this.activity.connectionChecker.showToast(this.activity.context, "Your transaction is pending");
        }
    }

    @Override
    public void someUIErrorOccurred(String s) {
        d.e.a.a_2.a("UI Error ", s);
        this.activity.connectionChecker.showToast(this.activity.context, "Your transaction is failed");
    }
}
