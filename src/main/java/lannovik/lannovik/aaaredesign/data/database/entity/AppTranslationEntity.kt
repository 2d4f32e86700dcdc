/*
 * Pairs a translation key with its value for one language code.
 */
package lannovik.lannovik.aaaredesign.data.database.entity

data class AppTranslationEntity (
    var languageCode: String = "",
    var key: String = "",
    var value: String = ""
)
