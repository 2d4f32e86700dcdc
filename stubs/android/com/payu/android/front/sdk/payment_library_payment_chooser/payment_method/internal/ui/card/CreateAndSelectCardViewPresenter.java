/* Stand-in for the PayU Android SDK (CreateAndSelectCardViewPresenter; no registry serves the SDK): the presenter type of a card-adding screen (the callers only hold a reference) */
package com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.ui.card;

public class CreateAndSelectCardViewPresenter {
}
