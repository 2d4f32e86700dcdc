/* Stand-in for the PayU Android SDK (WebPaymentStatus; no registry serves the SDK): the outcome of a web (PBL / card / BLIK) payment */
package com.payu.android.front.sdk.payment_library_webview_module.web.authorization;

public enum WebPaymentStatus {
    SUCCESS,
    CANCEL_PAYMENT,
    PAYMENT_ERROR,
    SSL_VALIDATION_ERROR
}
