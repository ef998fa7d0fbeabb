// Stand-in for Paytm's transaction callback (billing is not rebuilt) under the readable names the PDF
// cart's callback uses: it is the same callback as d.e.a.e_2, each obfuscated method going to its name.
package payment;

import android.os.Bundle;

import d.e.a.e_2;

public interface TransactionListener extends e_2 {
    void onTransactionResult(Bundle inResponse);

    void onTransactionCancelled();

    void onNetworkError();

    void onWebpageError(int code, String description, String failingUrl);

    void onRequestSent(String message, Bundle inResponse);

    void onAuthenticationFailed(String inErrorMessage);

    void onUiError(String inErrorMessage);

    @Override
    default void a() {
        onTransactionCancelled();
    }

    @Override
    default void b() {
        onNetworkError();
    }

    @Override
    default void c(int errorCode, String description, String failingUrl) {
        onWebpageError(errorCode, description, failingUrl);
    }

    @Override
    default void d(String message, Bundle response) {
        onRequestSent(message, response);
    }

    @Override
    default void e(String message) {
        onAuthenticationFailed(message);
    }

    @Override
    default void f(Bundle response) {
        onTransactionResult(response);
    }

    @Override
    default void g(String message) {
        onUiError(message);
    }
}
