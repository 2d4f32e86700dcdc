/*
 * Models one notification component that Gson deserializes: a numeric type code mapped to a
 * display kind, a default value, and per-language translations from which valueInProperLanguage
 * picks the text to show.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import com.google.gson.annotations.SerializedName
import java.util.Locale
import lannovik.lannovik.utils.language

data class NotificationBase(
    @SerializedName("Type")
    val type: Int,
    @SerializedName("Value")
    val value: String?,
    @SerializedName("Url")
    val url: String? = null,
    @SerializedName("OrderNumber")
    val orderNumber: Int,
    @SerializedName("Translations")
    val translations: List<NotificationBaseTranslation>
) {
    /**
     * Unknown codes such as 15 fall back to CONTENT rather than failing.
     */
    fun componentType(): NotificationComponentType =
        when (this.type) {
            10 -> NotificationComponentType.TITLE
            20 -> NotificationComponentType.DATE
            30 -> NotificationComponentType.SUBTITLE
            40 -> NotificationComponentType.IMAGE
            50 -> NotificationComponentType.CONTENT
            60 -> NotificationComponentType.BUTTON
            70 -> NotificationComponentType.PRIMARY_BUTTON
            else -> NotificationComponentType.CONTENT
        }

    /**
     * A translation is used only when its code equals language() of the device locale and its text
     * is non-empty; otherwise value is used.
     */
    fun valueInProperLanguage(): String {
        val language = language(Locale.getDefault().language)
        val value = this.translations.firstOrNull {
            it.languageCode == language
        }?.let {
            it.translatedValue?.takeIf { translated -> translated.isNotEmpty() } ?: this.value
        } ?: this.value

        // A null result becomes an empty string.
        return value.orEmpty()
    }
}
