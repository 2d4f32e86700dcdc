/*
 * Holds a survey banner's visibility flag, its URL and its texts in base, Pl and Ua variants, and
 * picks which text to show from the device's default locale. Each localized getter passes the
 * locale's language code to language() and falls back to the base text when the chosen translation
 * is empty.
 */
package lannovik.lannovik.aaaredesign.domain.model.remoteConfig

import com.google.gson.annotations.SerializedName
import java.util.Locale
import lannovik.lannovik.utils.language

data class JourneyPlannerSurveyBanner(
    @SerializedName("isVisible")
    val isVisible: Boolean = false,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("titlePl")
    val titlePl: String = "",
    @SerializedName("titleUa")
    val titleUa: String = "",
    @SerializedName("message")
    val message: String = "",
    @SerializedName("messagePl")
    val messagePl: String = "",
    @SerializedName("messageUa")
    val messageUa: String = "",
    @SerializedName("buttonText")
    val buttonText: String = "",
    @SerializedName("buttonTextPl")
    val buttonTextPl: String = "",
    @SerializedName("buttonTextUa")
    val buttonTextUa: String = "",
    @SerializedName("surveyUrl")
    val surveyUrl: String = ""
) {
    fun localizedTitle(): String {
        // For example, a "pl" result with an empty titlePl returns title, and any result other
        // than "pl" or "ua" returns title directly.
        val languageCode = Locale.getDefault().language
        return when (language(languageCode)) {
            "pl" -> titlePl.ifEmpty { title }
            "ua" -> titleUa.ifEmpty { title }
            else -> title
        }
    }

    fun localizedMessage(): String {
        val languageCode = Locale.getDefault().language
        return when (language(languageCode)) {
            "pl" -> messagePl.ifEmpty { message }
            "ua" -> messageUa.ifEmpty { message }
            else -> message
        }
    }

    /**
     * Works the same way as the title and message getters, and reads the locale on every call, so
     * a locale change shows on the next call.
     */
    fun localizedButtonText(): String {
        val languageCode = Locale.getDefault().language
        return when (language(languageCode)) {
            "pl" -> buttonTextPl.ifEmpty { buttonText }
            "ua" -> buttonTextUa.ifEmpty { buttonText }
            else -> buttonText
        }
    }
}
