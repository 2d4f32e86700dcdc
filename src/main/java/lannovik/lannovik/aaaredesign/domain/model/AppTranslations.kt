/*
 * Gson model for one translation entry, a Value for a Key in one LanguageCode.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName

data class AppTranslations(
    @SerializedName("LanguageCode") val languageCode: String,
    @SerializedName("Key") val key: String,
    @SerializedName("Value") val value: String
)
