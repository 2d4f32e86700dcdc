/*
 * Pairs a language code with the name shown for it to users.
 */
package lannovik.lannovik.aaaredesign.models

data class LanguageItem(
    val code: String,
    val displayName: String
)
