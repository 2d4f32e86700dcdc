/* Stand-in for the PayU Android SDK (Currency; no registry serves the SDK): the currency of a Google Pay cart */
package com.payu.android.front.sdk.payment_library_google_pay_module.model;

public enum Currency {
    PLN
}
