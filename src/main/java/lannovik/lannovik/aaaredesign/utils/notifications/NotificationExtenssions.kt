/*
 * Builds NotificationData from two sources: an FCM RemoteMessage or an Intent's extras.
 * castToNotificationType then turns the resulting type string into a NotificationTypeEnum. The
 * message path serialises the data map to JSON and parses it with NotificationDataDeserializer.
 * The Intent path reads the same keys directly.
 */
package lannovik.lannovik.aaaredesign.utils.notifications

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder
import org.json.JSONObject
import lannovik.lannovik.aaaredesign.constants.enums.NotificationTypeEnum
import lannovik.lannovik.aaaredesign.domain.model.NotificationData
import lannovik.lannovik.aaaredesign.domain.model.Urls

/**
 * Maps a push type string to its [NotificationTypeEnum]
 */
fun castToNotificationType(type: String) = when (type) {
    // Branches are checked in order and the first matching type string wins. Any other string, ""
    // included, gives UNDEFINED.
    NotificationTypeEnum.OPEN_INTERNAL_VIEW.type -> NotificationTypeEnum.OPEN_INTERNAL_VIEW
    NotificationTypeEnum.OPEN_EXTERNAL_VIEW.type -> NotificationTypeEnum.OPEN_EXTERNAL_VIEW
    NotificationTypeEnum.OPEN_TICKET_VIEW.type -> NotificationTypeEnum.OPEN_TICKET_VIEW
    NotificationTypeEnum.TICKET_TYPE_VIEW.type -> NotificationTypeEnum.TICKET_TYPE_VIEW
    NotificationTypeEnum.LOGOUT.type -> NotificationTypeEnum.LOGOUT
    NotificationTypeEnum.ACTIVATION_COMPLETED.type -> NotificationTypeEnum.ACTIVATION_COMPLETED
    NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION.type -> NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION
    NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION_HIDDEN.type -> NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION_HIDDEN
    NotificationTypeEnum.GENERAL.type -> NotificationTypeEnum.GENERAL
    else -> NotificationTypeEnum.UNDEFINED
}

/**
 * Create notification model
 * */
fun RemoteMessage.preparedNotification(): NotificationData {
    // FCM data values are strings, so TemplateId arrives as "5". Gson's asInt then parses it to 5,
    // and asBoolean parses "true" the same way.
    val json = this.data?.let { JSONObject(it).toString() }
    // A new Gson with the custom adapter is built on every call.
    val gson = GsonBuilder()
        .registerTypeAdapter(NotificationData::class.java, NotificationDataDeserializer())
        .create()
    return gson.fromJson(json, NotificationData::class.java)!!
}

/**
 * Unlike the deserializer, missing strings become "" and a missing TemplateId becomes -1. A
 * non-numeric TemplateId makes toInt throw NumberFormatException.
 */
fun Intent.prepareNotification(): NotificationData = NotificationData(
    title = getStringExtra("Title") ?: "",
    titleEn = getStringExtra("TitleEn") ?: "",
    message = getStringExtra("Message") ?: "",
    messageEn = getStringExtra("MessageEn") ?: "",
    templateId = getStringExtra("TemplateId")?.toInt() ?: -1,
    type = getStringExtra("PushType") ?: "",
    externalData = getStringExtra("ExternalData") ?: "",
    isRead = if (hasExtra("IsRead")) {
        // "IsRead" is preferred when present. Otherwise this falls back to "IsReaded", the key the
        // JSON path uses, and false if both are absent.
        getBooleanExtra("IsRead", false)
    } else {
        getBooleanExtra("IsReaded", false)
    },
    urls = Urls(
        jsonUrl = getStringExtra("JsonUrl") ?: "",
        htmlBodyUrl = getStringExtra("HtmlBodyUrl") ?: "",
        htmlBodyEnUrl = getStringExtra("HtmlBodyEnUrl") ?: ""
    ),
    shouldMarkAsRead = getBooleanExtra("ShouldMarkAsRead", true),
    createdAt = getStringExtra("CreatedAt") ?: "",
    icon = getIntExtra("Icon", 10)
)
