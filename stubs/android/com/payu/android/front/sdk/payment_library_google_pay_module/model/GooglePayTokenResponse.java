/* Stand-in for the PayU Android SDK (GooglePayTokenResponse; no registry serves the SDK): the token that a Google Pay request returns */
package com.payu.android.front.sdk.payment_library_google_pay_module.model;

public class GooglePayTokenResponse {
    private final String googlePayToken;

    public GooglePayTokenResponse(String googlePayToken) {
        this.googlePayToken = googlePayToken;
    }

    public String getGooglePayToken() {
        return googlePayToken;
    }
}
