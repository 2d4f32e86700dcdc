/*
 * Holds one language's text for a notification component, read by Gson from Code and Value.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import com.google.gson.annotations.SerializedName

data class NotificationBaseTranslation(
    @SerializedName("Code")
    val languageCode: String,
    @SerializedName("Value")
    val translatedValue: String?
)
