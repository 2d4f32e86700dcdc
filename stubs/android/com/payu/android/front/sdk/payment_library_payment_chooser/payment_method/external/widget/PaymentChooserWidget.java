/* Stand-in for the PayU Android SDK (PaymentChooserWidget; no registry serves the SDK): a view that holds the chosen payment method and a typed BLIK code */
package com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod;

public class PaymentChooserWidget extends FrameLayout {
    private final MutableLiveData<PaymentMethod> paymentMethod = new MutableLiveData<>();
    private String blikAuthorizationCode;
    private boolean blikAuthorizationCodeNeeded;

    public PaymentChooserWidget(Context context) {
        super(context);
    }

    public PaymentChooserWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveData<PaymentMethod> getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod method) {
        paymentMethod.setValue(method);
    }

    public boolean isBlikAuthorizationCodeNeeded() {
        return blikAuthorizationCodeNeeded;
    }

    public void setBlikAuthorizationCodeNeeded(boolean needed) {
        blikAuthorizationCodeNeeded = needed;
    }

    public String getBlikAuthorizationCode() {
        return blikAuthorizationCode;
    }

    public void setBlikAuthorizationCode(String code) {
        blikAuthorizationCode = code;
    }
}
