/* Stand-in for the PayU Android SDK (GooglePayVerificationListener; no registry serves the SDK): the answer of GooglePayService.isReadyToPay */
package com.payu.android.front.sdk.payment_library_google_pay_module.listener;

public interface GooglePayVerificationListener {
    void onVerificationCompleted(GooglePayVerificationStatus googlePayVerificationStatus);

    void onException(Exception e);
}
