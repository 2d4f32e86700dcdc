/*
 * Turns push payloads into NotificationData and classifies them. A Firebase message's data map is
 * written back out as JSON and read through NotificationDataDeserializer. An Intent is read extra
 * by extra, with a default for each missing extra. The resulting type string is mapped to
 * NotificationTypeEnum, which isCategoryAllowed uses to filter ticket pushes.
 */
package lannovik.lannovik.push.utils

import lannovik.lannovik.model.UserSettings

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder
import org.json.JSONObject
import lannovik.lannovik.push.model.NotificationData
import lannovik.lannovik.push.model.NotificationTypeEnum
import lannovik.lannovik.push.model.Urls

/**
 * Matches the string exactly and case-sensitively against each enum entry's type; an unknown or
 * empty string gives UNDEFINED.
 */
fun String.castToNotificationType(): NotificationTypeEnum {
    return when (this) {
        NotificationTypeEnum.OPEN_INTERNAL_VIEW.type -> NotificationTypeEnum.OPEN_INTERNAL_VIEW
        NotificationTypeEnum.OPEN_EXTERNAL_VIEW.type -> NotificationTypeEnum.OPEN_EXTERNAL_VIEW
        NotificationTypeEnum.OPEN_TICKET_VIEW.type -> NotificationTypeEnum.OPEN_TICKET_VIEW
        NotificationTypeEnum.TICKET_TYPE_VIEW.type -> NotificationTypeEnum.TICKET_TYPE_VIEW
        NotificationTypeEnum.LOGOUT.type -> NotificationTypeEnum.LOGOUT
        NotificationTypeEnum.ACTIVATION_COMPLETED.type -> NotificationTypeEnum.ACTIVATION_COMPLETED
        NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION.type -> NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION
        NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION_HIDDEN.type -> NotificationTypeEnum.TICKET_CONTROL_NOTIFICATION_HIDDEN
        else -> NotificationTypeEnum.UNDEFINED
    }
}

fun RemoteMessage.preparedNotification(): NotificationData {
    // The data map becomes a JSON object string so the registered deserializer can read it the
    // same way it reads any other JSON.
    val notificationData =
        data?.let { JSONObject(it).toString() }

    val gson = GsonBuilder()
        .registerTypeAdapter(
            NotificationData::class.java,
            NotificationDataDeserializer()
        )
        .create()

    // A message with no data passes null to fromJson, which returns null, so the !! then throws a
    // NullPointerException.
    val pushObject: NotificationData = gson.fromJson(notificationData, NotificationData::class.java)!!
    return pushObject
}


/**
 * Arguments are positional and must follow NotificationData's constructor order. A missing
 * TemplateId becomes -1, but a non-numeric one makes toInt throw NumberFormatException. IsReaded
 * defaults to false and ShouldMarkAsRead to true.
 */
fun Intent.prepareNotification(): NotificationData = NotificationData(
    getStringExtra("Title") ?: "",
    getStringExtra("TitleEn") ?: "",
    getStringExtra("Message") ?: "",
    getStringExtra("MessageEn") ?: "",
    (getStringExtra("TemplateId") ?: "-1").toInt(),
    getStringExtra("PushType") ?: "",
    getStringExtra("ExternalData") ?: "",
    getBooleanExtra("IsReaded", false),
    Urls(
        getStringExtra("JsonUrl") ?: "",
        getStringExtra("HtmlBodyUrl") ?: "",
        getStringExtra("HtmlBodyEnUrl") ?: "",
        getStringExtra("MarkAsReadUrl") ?: ""
    ),
    getBooleanExtra("ShouldMarkAsRead", true)
)

/**
 * A ticket notification comes only while the user accepts ticket pushes; every other kind is
 * always allowed once pushes are on.
 */
fun isCategoryAllowed(notificationData: NotificationData, settings: UserSettings): Boolean =
    notificationData.type.castToNotificationType() != NotificationTypeEnum.OPEN_TICKET_VIEW ||
            settings.isPushTicketExpirationReceivingAccepted != false
