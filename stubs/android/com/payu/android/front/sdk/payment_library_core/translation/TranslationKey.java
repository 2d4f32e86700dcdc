/* Stand-in for the PayU Android SDK (TranslationKey; no registry serves the SDK): the texts that the callers ask the SDK for */
package com.payu.android.front.sdk.payment_library_core.translation;

public enum TranslationKey {
    NEW_CARD
}
