/* Stand-in for the PayU Android SDK (PaymentType; no registry serves the SDK): the kind of a payment method */
package com.payu.android.front.sdk.payment_library_payment_methods.model;

public enum PaymentType {
    PBL,
    CARD,
    BLIK_TOKENS,
    BLIK_GENERIC
}
