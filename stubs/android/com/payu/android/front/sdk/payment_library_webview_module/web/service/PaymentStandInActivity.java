/* Stand-in for the PayU Android SDK (PaymentStandInActivity; no registry serves the SDK): the payment screen. It shows nothing and at once returns the result that WebPaymentService gives
 * (CANCEL_PAYMENT unless a test set another); needs an <activity> entry in the manifest */
package com.payu.android.front.sdk.payment_library_webview_module.web.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus;

public class PaymentStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = WebPaymentService.takeResult(getIntent().getStringExtra(WebPaymentService.EXTRA_ORDER_ID));
        boolean success = WebPaymentService.extractPaymentResult(result).getWebPaymentStatus() == WebPaymentStatus.SUCCESS;
        setResult(success ? RESULT_OK : WebPaymentService.RESULT_NOT_SUCCESSFUL, result);
        finish();
    }
}
