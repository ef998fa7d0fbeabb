package app.callback;

import android.os.Bundle;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.welbetec.lgrstudy.activity.PdfCartActivity;

import java.util.HashMap;

import common.util.AppUtils;
import payment.Logger;
import app.network.ApiRequest;

public class PdfCartPaymentListener implements PaytmPaymentTransactionCallback {
    private final PdfCartActivity cartActivity;

    public PdfCartPaymentListener(PdfCartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    //This is to notify the Activity about the details of the transaction
    @Override
    public void onTransactionResponse(Bundle inResponse) {
        cartActivity.transactionId = inResponse.getString("TXNID");

        if (inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
            HashMap<String, String> params = AppUtils.createParams(cartActivity.progressDialog);
            params.put("total_pdf", String.valueOf(cartActivity.cartDatabase.getPdfCartCount()));
            params.put("pdfs", cartActivity.cartDatabase.getPdfIds().toString());
            params.put("userid", cartActivity.customerId);
            params.put("orderid", cartActivity.orderId);
            params.put("txnid", cartActivity.transactionId);
            params.put("total_pay_amount", cartActivity.txnAmount);
            new ApiRequest(cartActivity.context, "http://admin.learnhub.example/mobileapp1/savePdfOrder", params, new PdfCartResponseHandler(cartActivity)).sendRequest();
        } else if (inResponse.getString("STATUS").equals("TXN_FAILURE")) {
            cartActivity.messageHelper.showToast(cartActivity.context, "Your transaction is failed");
        } else if (inResponse.getString("STATUS").equals("PENDING")) {
            cartActivity.messageHelper.showToast(cartActivity.context, "Your transaction is pending");
        }
    }

    //This is to notify the Activity that the transaction was cancelled by the user manually
    @Override
    public void onBackPressedCancelTransaction() {
        Logger.log("Back Pressed ", "Transaction cancelled");
        cartActivity.messageHelper.showToast(cartActivity.context, "Your transaction is failed");

    }

    //This is to notify the Activity that there is some error in internet connectivity of the device
    @Override
    public void networkNotAvailable() {
        Logger.log("Network Error ", "Network connection error: Check your internet connectivity");
        cartActivity.messageHelper.showToast(cartActivity.context, "Your transaction is failed");

    }

    //This is to notify the activity that some error occurred while loading the page in the webview.
    @Override
    public void onErrorLoadingWebPage(int code, String description, String failingUrl) {
        Logger.log("Unable to load webpage ", code + "---" + description + "---" + failingUrl);
        cartActivity.messageHelper.showToast(cartActivity.context, "Your transaction is failed");

    }

    // Always fails with a NullPointerException
    @Override
    public void onTransactionCancel(String message, Bundle inResponse) {
        message += "---";
        throw new NullPointerException();
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Logger.log("Authentication failed: Server error", inErrorMessage);
        cartActivity.messageHelper.showToast(cartActivity.context, "Your transaction is failed");

    }

    //This is to notify the Activity about a UI error
    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        Logger.log("UI Error ", inErrorMessage);
        cartActivity.messageHelper.showToast(cartActivity.context, "Your transaction is failed");

    }
}
