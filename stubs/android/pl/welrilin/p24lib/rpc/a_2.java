/* Stand-in for the p24 payment SDK (rpc.a_2; no registry serves it, and the tree holds only part of it): the WebView client of the RPC bank page: the loading spinner goes when a page starts, a
 * load error ends the screen with that error */
package pl.welrilin.p24lib.rpc;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class a_2 extends WebViewClient {
    private final RpcActivity activity;

    a_2(RpcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.hideLoading();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            activity.finishWithError(String.valueOf(error.getErrorCode()));
        }
    }
}
