/* Stand-in for the p24 payment SDK (c.a; no registry serves it, and the tree holds only part of it): the base of the SDK screens: a WebView the screen loads pages into, and the result it returns
 * (parseResult reads it back) */
package pl.welrilin.p24lib.c;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

public abstract class a extends AppCompatActivity {
    static final String EXTRA_RESULT = "p24_result";

    private WebView webView;

    /** The result a screen of this SDK returned in its Intent, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T parseResult(Intent data) {
        return data == null ? null : (T) data.getSerializableExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
    }

    public void finishWithResult(Serializable result) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }

    protected void start(String url, WebViewClient client) {
        show(client);
        webView.loadUrl(url);
    }

    protected void start(String url, byte[] postData, WebViewClient client) {
        show(client);
        webView.postUrl(url, postData);
    }

    protected void start(String url, WebViewClient client, f pageListener) {
        show(new Notifying(client, pageListener));
        webView.loadUrl(url);
    }

    /** No bank list to set up here: the listener goes on at once. */
    protected void setupBanks(pl.welrilin.p24lib.a.a.c listener, pl.welrilin.p24lib.a.f merchantId) {
        listener.onBanksSetupCompleted();
    }

    protected String getCancelTransactionDialogTitle() {
        return pl.welrilin.p24lib.f.a.H;
    }

    protected boolean canGoBack() {
        return webView.canGoBack();
    }

    protected void goBack() {
        webView.goBack();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(getCancelTransactionDialogTitle())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void show(WebViewClient client) {
        webView.setWebViewClient(client);
        if (webView.getParent() == null) {
            setContentView(webView);
        }
    }

    /** Passes every page event to the screen's client and tells the listener when a page has loaded. */
    private static final class Notifying extends WebViewClient {
        private final WebViewClient client;
        private final f listener;

        Notifying(WebViewClient client, f listener) {
            this.client = client;
            this.listener = listener;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
            listener.onPageLoaded(view);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
        }
    }
}
