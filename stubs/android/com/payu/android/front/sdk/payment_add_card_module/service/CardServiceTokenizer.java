/* Stand-in for the PayU Android SDK (CardServiceTokenizer; no registry serves the SDK): tokenises the card typed into a NewCardView for a POS (senderId) */
package com.payu.android.front.sdk.payment_add_card_module.service;

public interface CardServiceTokenizer {
    void addCardWithAgreement(String senderId);

    void addCardWithoutAgreement(String senderId);
}
