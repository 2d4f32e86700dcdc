/* Stand-in for the PayU Android SDK (CreateAndSelectCardView; no registry serves the SDK): what a card-adding screen offers */
package com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.ui.card;

public interface CreateAndSelectCardView {
    void showLoading();

    void hideLoading();

    void setCardNumber(String cardNumber);

    void setExpirationDate(int month, int year);

    void showSaveAndUse();

    void hideSaveAndUse();

    void showError(String error);

    void addCardWithoutAgreement(String senderId);

    void addCardWithAgreement(String senderId);

    void closeWithSuccess();
}
