// Stand-in for Paytm's PaytmPGService (billing is not rebuilt), under its obfuscated name: a() is the
// service, d initialize(order, certificate), e startPaymentTransaction. No payment is made: each
// transaction is answered, on the main thread as the SDK does, with a TXN_FAILURE response, unless a
// test's own call to setNextStatus set another status for the next transaction only.
package d.e.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class d_2 {
    private static String nextStatus;
    private c_2 order;

    /** The status (e.g. "TXN_SUCCESS") that the next transaction answers, once. */
    public static void setNextStatus(String status) {
        nextStatus = status;
    }

    public static d_2 a() {
        return new d_2();
    }

    public void d(c_2 order, Object certificate) {
        this.order = order;
    }

    public void e(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
            final e_2 callback) {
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
                callback.f(response);
            }
        });
    }
}
