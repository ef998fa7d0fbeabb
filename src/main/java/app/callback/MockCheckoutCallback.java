/*
 * Handles the checkout reply. It copies the payment parameters from the reply's "paramList" object
 * into fields of the checkout screen, then starts the payment with that screen. All eleven fields
 * are assigned before startPayment is called, so it is given an activity that already holds them.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.MockCheckoutActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MockCheckoutCallback implements ResponseListener {
    public final MockCheckoutActivity activity;

    public MockCheckoutCallback(MockCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        this.activity.progressDialog.dismiss();
        this.activity.connectionChecker.showToast(this.activity.context, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Every key is read with getString, so a missing key throws before startPayment. No
            // payment is started, and only the dialog is closed.
            JSONObject obj = new JSONObject(response).getJSONObject("paramList");

            this.activity.merchantId = obj.getString("MID");
            this.activity.orderId = obj.getString("ORDER_ID");
            this.activity.customerId = obj.getString("CUST_ID");
            this.activity.mobileNo = obj.getString("MOBILE_NO");
            this.activity.email = obj.getString("EMAIL");
            this.activity.industryTypeId = obj.getString("INDUSTRY_TYPE_ID");
            this.activity.channelId = obj.getString("CHANNEL_ID");
            this.activity.txnAmount = obj.getString("TXN_AMOUNT");
            this.activity.website = obj.getString("WEBSITE");
            this.activity.callbackUrl = obj.getString("CALLBACK_URL");
            this.activity.checksumHash = obj.getString("CHECKSUM");

            MockCheckoutActivity.startPayment(this.activity);

        } catch (JSONException e) {
            // A parse failure is only printed. The user sees no message, and the dialog is still
            // closed below.
            e.printStackTrace();
        }

        this.activity.progressDialog.dismiss();
    }
}
