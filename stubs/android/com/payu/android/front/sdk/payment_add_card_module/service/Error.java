/* Stand-in for the PayU Android SDK (Error; no registry serves the SDK): why a card could not be tokenised */
package com.payu.android.front.sdk.payment_add_card_module.service;

public class Error {
    private final String errorCode;

    public Error(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "Error{errorCode=" + errorCode + '}';
    }
}
