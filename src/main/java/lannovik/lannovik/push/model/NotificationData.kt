/*
 * Gson model of a push notification, with default and English titles and messages, a template id,
 * optional links and external data, and read flags.
 */
package lannovik.lannovik.push.model

import com.google.gson.annotations.SerializedName

data class NotificationData(@SerializedName("Title") val title: String? = "",
                            @SerializedName("TitleEn") val titleEn: String? = "",
                            @SerializedName("Message") val message: String? = "",
                            @SerializedName("MessageEn") val messageEn: String? = "",
                            @SerializedName("Id") val templateId: Int? = -1,
                            @SerializedName(value = "PushType", alternate = ["TemplateType"]) val type: String,
                            @SerializedName("ExternalData") val externalData: String? = null,
                            @SerializedName("IsRead") val isRead: Boolean = false,
                            @SerializedName("Urls") val urls: Urls? = null,
                            @SerializedName("ShouldMarkAsRead") val shouldMarkAsRead: Boolean = true)
