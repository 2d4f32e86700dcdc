/* Stand-in for the PayU Android SDK (InternalCardServiceTokenizer; no registry serves the SDK): the tokenizer with its card check */
package com.payu.android.front.sdk.payment_add_card_module.service;

public interface InternalCardServiceTokenizer extends CardServiceTokenizer {
    boolean isCardValid();

    void shouldHidePayUTerms(String packageName);
}
