/* Stand-in for the PayU Android SDK (Translation; no registry serves the SDK): the SDK texts in Polish or English, by the device language */
package com.payu.android.front.sdk.payment_library_core.translation;

import java.util.Locale;

public class Translation {
    private final boolean polish;

    public Translation(Locale locale) {
        polish = "pl".equals(locale.getLanguage());
    }

    public String translate(TranslationKey key) {
        switch (key) {
            case NEW_CARD:
                return polish ? "Nowa karta" : "New card";
            default:
                return key.name();
        }
    }
}
