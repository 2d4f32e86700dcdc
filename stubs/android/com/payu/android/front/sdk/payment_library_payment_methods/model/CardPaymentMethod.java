/* Stand-in for the PayU Android SDK (CardPaymentMethod; no registry serves the SDK): a tokenised card; value is the card token */
package com.payu.android.front.sdk.payment_library_payment_methods.model;

public class CardPaymentMethod extends PaymentMethod {
    public CardPaymentMethod() {
    }

    public CardPaymentMethod(String value) {
        super(value);
    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.CARD;
    }
}
