/* Stand-in for the p24 payment SDK (google_pay.g; no registry serves it, and the tree holds only part of it): the Google Pay payment-data request. Google Pay is not available here: the request is
 * cancelled at once, unless a test has set nextPaymentData, which it then returns (once) */
package pl.welrilin.p24lib.google_pay;

import android.app.Activity;
import android.content.Intent;

public class g {
    interface a {
        void onPaymentDataRequestCanceled();

        void onPaymentDataRequestError(int errorCode);

        void onPaymentDataRequestSuccess(c paymentData);
    }

    static final int REQUEST_CODE = 9911;
    static final String EXTRA_PAYMENT_DATA = "p24_google_pay_payment_data";

    /** The payment data that the next request returns; only tests set it. */
    public static volatile String nextPaymentData;

    private final GooglePayParams params;

    private g(GooglePayParams params) {
        this.params = params;
    }

    static g a(GooglePayParams params) {
        return new g(params);
    }

    boolean a(int requestCode) {
        return requestCode == REQUEST_CODE;
    }

    void a(int resultCode, Intent data, a listener) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_PAYMENT_DATA) != null) {
            listener.onPaymentDataRequestSuccess(new c(data.getStringExtra(EXTRA_PAYMENT_DATA)));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPaymentDataRequestCanceled();
        } else {
            listener.onPaymentDataRequestError(resultCode);
        }
    }

    void a(a listener) {
        String data = nextPaymentData;
        nextPaymentData = null;
        if (data == null) {
            listener.onPaymentDataRequestCanceled();
        } else {
            listener.onPaymentDataRequestSuccess(new c(data));
        }
    }
}
