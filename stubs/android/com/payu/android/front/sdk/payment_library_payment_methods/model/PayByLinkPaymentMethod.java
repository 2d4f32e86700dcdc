/* Stand-in for the PayU Android SDK (PayByLinkPaymentMethod; no registry serves the SDK): a bank transfer (pay-by-link); value is the bank code */
package com.payu.android.front.sdk.payment_library_payment_methods.model;

public class PayByLinkPaymentMethod extends PaymentMethod {
    public PayByLinkPaymentMethod() {
    }

    public PayByLinkPaymentMethod(String value) {
        super(value);
    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.PBL;
    }
}
