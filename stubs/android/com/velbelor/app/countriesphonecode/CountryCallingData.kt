/* Stand-in for the country calling-code library (no registry serves it): one country with its calling prefix,
 * its flag (as the emoji of its ISO code), the length of its national numbers and their display pattern, and its
 * name in the languages of CountriesTranslations. */
package com.velbelor.app.countriesphonecode

data class CountryCallingData(
    /** ISO 3166 alpha-2, upper case ("PL"). */
    val countryCode: String,
    val name: String,
    /** "+48" */
    val prefix: String,
    val flagEmoji: String,
    val minPhoneLength: Int,
    val maxPhoneLength: Int,
    /** '#' per digit, spaces between groups ("### ### ###"); empty when there is no fixed pattern. */
    val visualFormatter: String,
    /** CountriesTranslations code ("en", "pl", "ua", ...) to the country's name in that language. */
    val translatedNames: Map<String, String>
) {
    fun getNameInProperLanguage(languageCode: String): String = translatedNames[languageCode.lowercase()] ?: name
}
