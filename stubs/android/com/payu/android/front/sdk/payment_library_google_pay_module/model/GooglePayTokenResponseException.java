/* Stand-in for the PayU Android SDK (GooglePayTokenResponseException; no registry serves the SDK): a Google Pay result that holds no token */
package com.payu.android.front.sdk.payment_library_google_pay_module.model;

public class GooglePayTokenResponseException extends Exception {
    public GooglePayTokenResponseException(String message) {
        super(message);
    }
}
