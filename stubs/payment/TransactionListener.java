// Stand-in for Paytm's transaction callback (billing is not rebuilt) under the readable names the PDF
// cart's callback uses: it is the same callback as PaytmPaymentTransactionCallback, each of its methods
// going to its readable name.
package payment;

import android.os.Bundle;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

public interface TransactionListener extends PaytmPaymentTransactionCallback {
    void onTransactionResult(Bundle inResponse);

    void onTransactionCancelled();

    void onNetworkError();

    void onWebpageError(int code, String description, String failingUrl);

    void onRequestSent(String message, Bundle inResponse);

    void onAuthenticationFailed(String inErrorMessage);

    void onUiError(String inErrorMessage);

    @Override
    default void onBackPressedCancelTransaction() {
        onTransactionCancelled();
    }

    @Override
    default void networkNotAvailable() {
        onNetworkError();
    }

    @Override
    default void onErrorLoadingWebPage(int errorCode, String description, String failingUrl) {
        onWebpageError(errorCode, description, failingUrl);
    }

    @Override
    default void onTransactionCancel(String message, Bundle response) {
        onRequestSent(message, response);
    }

    @Override
    default void clientAuthenticationFailed(String message) {
        onAuthenticationFailed(message);
    }

    @Override
    default void onTransactionResponse(Bundle response) {
        onTransactionResult(response);
    }

    @Override
    default void someUIErrorOccurred(String message) {
        onUiError(message);
    }
}
