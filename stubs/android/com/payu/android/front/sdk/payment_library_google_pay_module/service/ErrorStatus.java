/* Stand-in for the PayU Android SDK (ErrorStatus; no registry serves the SDK): the error of a failed Google Pay request */
package com.payu.android.front.sdk.payment_library_google_pay_module.service;

import com.google.android.gms.common.api.Status;

public class ErrorStatus {
    private final int statusCode;
    private final String message;

    private ErrorStatus(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public static ErrorStatus fromGooglePayStatus(Status status) {
        return new ErrorStatus(status.getStatusCode(), status.getStatusMessage());
    }

    @Override
    public String toString() {
        return "ErrorStatus{statusCode=" + statusCode + ", message=" + message + '}';
    }
}
