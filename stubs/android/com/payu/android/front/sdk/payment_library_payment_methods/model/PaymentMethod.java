/* Stand-in for the PayU Android SDK (PaymentMethod; no registry serves the SDK): a payment method (its kind and the value sent as payMethod) */
package com.payu.android.front.sdk.payment_library_payment_methods.model;

public abstract class PaymentMethod {
    protected String value;

    protected PaymentMethod() {
    }

    protected PaymentMethod(String value) {
        this.value = value;
    }

    public abstract PaymentType getPaymentType();

    public String getValue() {
        return value;
    }
}
