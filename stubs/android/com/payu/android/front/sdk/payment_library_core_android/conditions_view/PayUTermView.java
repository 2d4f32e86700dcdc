/* Stand-in for the PayU Android SDK (PayUTermView; no registry serves the SDK): the PayU terms notice shown under a card form */
package com.payu.android.front.sdk.payment_library_core_android.conditions_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PayUTermView extends TextView {
    public PayUTermView(Context context) {
        this(context, null);
    }

    public PayUTermView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("PayU S.A.");
    }
}
