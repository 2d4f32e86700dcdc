/*
 * Enumerates supported translation languages, each carrying the short code string passed to its
 * constructor.
 */
package com.velbelor.app.countriesphonecode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CountriesTranslations {
    EN("en"),
    PL("pl"),
    UA("ua"),
    CN("cn"),
    DE("de"),
    ES("es"),
    FR("fr"),
    JA("ja"),
    KR("kr"),
    PT("pt");

    private static final EnumEntries<CountriesTranslations> entries = EnumEntriesKt.enumEntries(values());
    private final String countryCode;

    CountriesTranslations(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Returns the code exactly as declared, so UA gives "ua" and KR gives "kr".
     */
    public final String getCountryCode() {
        return this.countryCode;
    }
}
