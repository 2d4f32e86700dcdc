/* Stand-in for the p24 payment SDK (c.f; no registry serves it, and the tree holds only part of it): told when a page of the SDK WebView has loaded */
package pl.welrilin.p24lib.c;

import android.webkit.WebView;

public interface f {
    void onPageLoaded(WebView view);
}
