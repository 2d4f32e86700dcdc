/* Stand-in for the PayU Android SDK (NewCardCallback; no registry serves the SDK): the answer of a card tokenisation */
package com.payu.android.front.sdk.payment_add_card_module.service;

import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod;

public interface NewCardCallback {
    void onSuccess(CardPaymentMethod cardPaymentMethod);

    void onError(Error error);
}
