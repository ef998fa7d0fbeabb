/*
 * Receives payment parameters for the PDF cart and launches the payment from PdfCartActivity.
 * onSuccess copies the paramList fields into the activity, with the mobile number going to
 * mobileNo, then calls PdfCartActivity.startPayment once all are set. onError closes the progress
 * dialog and shows the message as a toast.
 */
package app.callback;

import com.welbetec.lgrstudy.activity.PdfCartActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfCartCallback implements ResponseListener {
    public final PdfCartActivity activity;

    public PdfCartCallback(PdfCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject dataObject = new JSONObject(response);
            // A missing paramList or key throws JSONException, which skips startPayment; the
            // dialog is still closed afterwards.
            JSONObject paytmObject = dataObject.getJSONObject("paramList");
            activity.merchantId = paytmObject.getString("MID");
            activity.orderId = paytmObject.getString("ORDER_ID");
            activity.customerId = paytmObject.getString("CUST_ID");
            activity.mobileNo = paytmObject.getString("MOBILE_NO");
            activity.email = paytmObject.getString("EMAIL");
            activity.industryTypeId = paytmObject.getString("INDUSTRY_TYPE_ID");
            activity.channelId = paytmObject.getString("CHANNEL_ID");
            activity.txnAmount = paytmObject.getString("TXN_AMOUNT");
            activity.website = paytmObject.getString("WEBSITE");
            activity.callbackUrl = paytmObject.getString("CALLBACK_URL");
            activity.checksumHash = paytmObject.getString("CHECKSUM");

            // Called only once every field above has been read.
            PdfCartActivity.startPayment(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String message) {
        activity.progressDialog.dismiss();
        activity.messageHelper.showToast(activity.context, message);
    }
}
