/*
 * Callback contract for web view page events: page start with its favicon, page finish, and SSL
 * errors together with the handler that decides whether the load proceeds or is cancelled.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebViewCallback {
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
