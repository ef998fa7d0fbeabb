// Stand-in for Paytm's PaytmPaymentTransactionCallback (billing is not rebuilt).
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onBackPressedCancelTransaction();

    void networkNotAvailable();

    void onErrorLoadingWebPage(int errorCode, String description, String failingUrl);

    void onTransactionCancel(String message, Bundle response);

    void clientAuthenticationFailed(String message);

    void onTransactionResponse(Bundle response);

    void someUIErrorOccurred(String message);
}
