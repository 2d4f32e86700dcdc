/* Stand-in for the p24 payment SDK (card.a; no registry serves it, and the tree holds only part of it): the WebView client of the card registration page: a load error ends the screen with that error */
package pl.welrilin.p24lib.card;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class a extends WebViewClient {
    private final RegisterCardActivity activity;

    a(RegisterCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            activity.finishWithResult(RegisterCardResult.createError(String.valueOf(error.getErrorCode())));
        }
    }
}
