/* Stand-in for the p24 payment SDK (google_pay.b; no registry serves it, and the tree holds only part of it): the WebView client of a Google Pay redirect: a load error ends the redirect with that error */
package pl.welrilin.p24lib.google_pay;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class b extends WebViewClient {
    interface a {
        void onGooglePayRedirectCompleted();

        void onGooglePayRedirectError(String errorCode);
    }

    private final a listener;

    b(a listener) {
        this.listener = listener;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            listener.onGooglePayRedirectError(String.valueOf(error.getErrorCode()));
        }
    }
}
