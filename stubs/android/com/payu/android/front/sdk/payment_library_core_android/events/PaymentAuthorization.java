/* Stand-in for the PayU Android SDK (PaymentAuthorization; no registry serves the SDK): how a payment is authorised */
package com.payu.android.front.sdk.payment_library_core_android.events;

public enum PaymentAuthorization {
    PAY_BY_LINK,
    _3DS,
    CVV,
    NOT_REQUIRED
}
