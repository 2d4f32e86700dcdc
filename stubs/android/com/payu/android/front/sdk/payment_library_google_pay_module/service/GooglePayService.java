/* Stand-in for the PayU Android SDK (GooglePayService; no registry serves the SDK): Google Pay is not available here: isReadyToPay answers ERROR_API_NOT_AVAILABLE and the card request
 * is cancelled, unless a test has set nextToken, which the next request then returns (once) */
package com.payu.android.front.sdk.payment_library_google_pay_module.service;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.payu.android.front.sdk.payment_library_google_pay_module.builder.Cart;
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationListener;
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationStatus;
import com.payu.android.front.sdk.payment_library_google_pay_module.model.GooglePayTokenResponse;
import com.payu.android.front.sdk.payment_library_google_pay_module.model.GooglePayTokenResponseException;

public class GooglePayService {
    /** The request code under which the callers read a Google Pay result. */
    public static final int REQUEST_CODE = 1236;
    static final String EXTRA_TOKEN = "payu_google_pay_token";
    static final String EXTRA_STATUS = "payu_google_pay_status";

    /** The token that the next Google Pay request returns; only tests set it. */
    public static volatile String nextToken;

    private final Activity activity;

    public GooglePayService(Activity activity) {
        this.activity = activity;
    }

    public void isReadyToPay(GooglePayVerificationListener listener) {
        listener.onVerificationCompleted(nextToken != null
                ? GooglePayVerificationStatus.SUCCESS : GooglePayVerificationStatus.ERROR_API_NOT_AVAILABLE);
    }

    public void requestGooglePayCard(Cart cart, String posId, String description) {
        Intent intent = new Intent(activity, GooglePayStandInActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public GooglePayTokenResponse handleGooglePayResultData(Intent data) throws GooglePayTokenResponseException {
        String token = data.getStringExtra(EXTRA_TOKEN);
        if (token == null) {
            throw new GooglePayTokenResponseException("No Google Pay token in the result");
        }
        return new GooglePayTokenResponse(token);
    }

    public ErrorStatus handleGooglePayErrorStatus(Intent data) {
        int code = data == null ? CommonStatusCodes.INTERNAL_ERROR
                : data.getIntExtra(EXTRA_STATUS, CommonStatusCodes.INTERNAL_ERROR);
        return ErrorStatus.fromGooglePayStatus(new Status(code));
    }

    /** The result of the Google Pay sheet, taking (and clearing) nextToken. */
    static Intent takeResult() {
        String token = nextToken;
        nextToken = null;
        return token == null ? null : new Intent().putExtra(EXTRA_TOKEN, token);
    }
}
