/* Stand-in for the PayU Android SDK (GooglePayVerificationStatus; no registry serves the SDK): whether Google Pay can be used here */
package com.payu.android.front.sdk.payment_library_google_pay_module.listener;

public enum GooglePayVerificationStatus {
    SUCCESS,
    ERROR_API_NOT_AVAILABLE
}
