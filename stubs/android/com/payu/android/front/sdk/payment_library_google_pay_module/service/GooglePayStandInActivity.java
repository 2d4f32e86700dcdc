/* Stand-in for the PayU Android SDK (GooglePayStandInActivity; no registry serves the SDK): the Google Pay sheet. It shows nothing and at once returns RESULT_CANCELED, or RESULT_OK with the
 * token a test set in GooglePayService.nextToken; needs an <activity> entry in the manifest */
package com.payu.android.front.sdk.payment_library_google_pay_module.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GooglePayStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = GooglePayService.takeResult();
        setResult(result != null ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
