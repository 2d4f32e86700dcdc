/* Stand-in for the PayU Android SDK (PaymentDetails; no registry serves the SDK): the result that the payment screen returns in its Intent */
package com.payu.android.front.sdk.payment_library_webview_module.web.event;

import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus;

import java.io.Serializable;

public class PaymentDetails implements Serializable {
    private final WebPaymentStatus webPaymentStatus;
    private final String orderId;

    public PaymentDetails(WebPaymentStatus webPaymentStatus, String orderId) {
        this.webPaymentStatus = webPaymentStatus;
        this.orderId = orderId;
    }

    public WebPaymentStatus getWebPaymentStatus() {
        return webPaymentStatus;
    }
}
