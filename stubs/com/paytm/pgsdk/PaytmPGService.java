// Stand-in for Paytm's PaytmPGService (billing is not rebuilt): a() is the service (the production or
// the staging one; the name does not show which). No payment is made: each transaction is answered,
// on the main thread as the SDK does, with a TXN_FAILURE response, unless a test's own call to
// setNextStatus set another status for the next transaction only.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PaytmPGService {
    private static String nextStatus;
    private PaytmOrder order;

    /** The status (e.g. "TXN_SUCCESS") that the next transaction answers, once. */
    public static void setNextStatus(String status) {
        nextStatus = status;
    }

    public static PaytmPGService a() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParamsToPG, final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("STATUS", nextStatus != null ? nextStatus : "TXN_FAILURE");
        nextStatus = null;
        response.putString("TXNID", UUID.randomUUID().toString().replace("-", ""));
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("MID", order.params.get("MID"));
        response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
