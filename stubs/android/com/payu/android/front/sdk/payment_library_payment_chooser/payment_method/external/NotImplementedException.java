/* Stand-in for the PayU Android SDK (NotImplementedException; no registry serves the SDK): thrown by a method that a screen does not support */
package com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external;

public class NotImplementedException extends RuntimeException {
    public NotImplementedException(String message) {
        super(message);
    }
}
