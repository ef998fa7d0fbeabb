// Stand-in for Paytm's PaytmPaymentTransactionCallback (billing is not rebuilt), under its obfuscated
// name: a onBackPressedCancelTransaction, b networkNotAvailable, c onErrorLoadingWebPage,
// d onTransactionCancel, e clientAuthenticationFailed, f onTransactionResponse, g someUIErrorOccurred.
package d.e.a;

import android.os.Bundle;

public interface e_2 {
    void a();

    void b();

    void c(int errorCode, String description, String failingUrl);

    void d(String message, Bundle response);

    void e(String message);

    void f(Bundle response);

    void g(String message);
}
