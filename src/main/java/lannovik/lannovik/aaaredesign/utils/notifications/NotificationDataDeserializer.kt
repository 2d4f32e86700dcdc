/*
 * Gson deserializer that builds NotificationData from a JSON object with capitalised keys. Keys
 * that are absent become null, or the fixed defaults written inline below.
 */
package lannovik.lannovik.aaaredesign.utils.notifications

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import lannovik.lannovik.aaaredesign.domain.model.NotificationData
import lannovik.lannovik.aaaredesign.domain.model.Urls

class NotificationDataDeserializer : JsonDeserializer<NotificationData> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NotificationData {
        // A null element leaves jsonObject null, so every field becomes null or its default. A
        // non-object element makes Gson's asJsonObject throw.
        val jsonObject = json?.asJsonObject

        return NotificationData(
            title = jsonObject?.get("Title")?.asString,
            titleEn = jsonObject?.get("TitleEn")?.asString,
            message = jsonObject?.get("Message")?.asString,
            messageEn = jsonObject?.get("MessageEn")?.asString,
            templateId = jsonObject?.get("TemplateId")?.asInt,
            type = jsonObject?.get("PushType")?.asString
                ?: (jsonObject?.get("TemplateType")?.asString ?: ""),
            externalData = jsonObject?.get("ExternalData")?.asString,
            isRead = jsonObject?.get("IsReaded")?.asBoolean ?: false,
            urls = Urls(
                jsonUrl = jsonObject?.get("JsonUrl")?.asString,
                htmlBodyUrl = jsonObject?.get("HtmlBodyUrl")?.asString,
                htmlBodyEnUrl = jsonObject?.get("HtmlBodyEnUrl")?.asString
            ),
            shouldMarkAsRead = jsonObject?.get("ShouldMarkAsRead")?.asBoolean ?: true,
            createdAt = jsonObject?.get("CreatedAt")?.asString ?: "",
            icon = jsonObject?.get("Icon")?.asInt ?: 10
        )
    }
}
