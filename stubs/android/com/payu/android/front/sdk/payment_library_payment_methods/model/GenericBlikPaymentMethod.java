/* Stand-in for the PayU Android SDK (GenericBlikPaymentMethod; no registry serves the SDK): a BLIK method; type tells which kind (e.g. LOCAL_BLIK) */
package com.payu.android.front.sdk.payment_library_payment_methods.model;

public class GenericBlikPaymentMethod extends PaymentMethod {
    private String type;

    public GenericBlikPaymentMethod() {
    }

    public GenericBlikPaymentMethod(String type, String value) {
        super(value);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.BLIK_GENERIC;
    }
}
