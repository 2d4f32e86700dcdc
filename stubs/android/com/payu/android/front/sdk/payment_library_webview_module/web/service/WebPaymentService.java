/* Stand-in for the PayU Android SDK (WebPaymentService; no registry serves the SDK): starts the payment screen for a result (request code 501) and reads its result. No payment is made here: the
 * screen answers CANCEL_PAYMENT unless a test has set nextResult (used once, then back to CANCEL_PAYMENT) */
package com.payu.android.front.sdk.payment_library_webview_module.web.service;

import android.app.Activity;
import android.content.Intent;

import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails;
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus;
import com.payu.android.front.sdk.payment_library_webview_module.web.event.PaymentDetails;

public final class WebPaymentService {
    /** The request code under which the callers read a web payment result. */
    public static final int REQUEST_CODE = 501;
    /** The result code of a payment that did not succeed (the callers read RESULT_OK or 501). */
    public static final int RESULT_NOT_SUCCESSFUL = 501;
    static final String EXTRA_DETAILS = "payu_payment_details";
    static final String EXTRA_ORDER_ID = "payu_order_id";
    static final String EXTRA_LINK = "payu_link";

    /** What the next payment answers; only tests set it. */
    public static volatile WebPaymentStatus nextResult = WebPaymentStatus.CANCEL_PAYMENT;

    private WebPaymentService() {
    }

    public static void pay(Activity activity, AuthorizationDetails details) {
        Intent intent = new Intent(activity, PaymentStandInActivity.class)
                .putExtra(EXTRA_ORDER_ID, details.getOrderId())
                .putExtra(EXTRA_LINK, details.getLink());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The details of a result Intent, or null when it holds none. */
    public static PaymentDetails extractPaymentResult(Intent data) {
        Object details = data.getSerializableExtra(EXTRA_DETAILS);
        return details instanceof PaymentDetails ? (PaymentDetails) details : null;
    }

    /** The result Intent for a payment of the given order, taking (and resetting) nextResult. */
    static Intent takeResult(String orderId) {
        WebPaymentStatus status = nextResult;
        nextResult = WebPaymentStatus.CANCEL_PAYMENT;
        return new Intent().putExtra(EXTRA_DETAILS, new PaymentDetails(status, orderId));
    }
}
