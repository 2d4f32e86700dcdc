/*
 * Builds notification builders for the app and, on construction, registers the one notification
 * channel they post to on Android O and later. The init block runs createChannels, so the channel
 * exists before any builder from getChannelNotification targets CHANNEL_ID. Both branches of
 * getChannelNotification set the same fields and differ only in whether the builder is bound to
 * that channel.
 */
package lannovik.lannovik.aaaredesign.utils.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import lannovik.lannovik.R

data class AppNotificationUtils(
    val context: Context,
    var notificationManager: NotificationManagerCompat
) : ContextWrapper(context) {

    init {
        createChannels()
    }

    private fun createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun getNotificationManagerFromUtils(): NotificationManagerCompat {
        if (notificationManager == null) notificationManager = NotificationManagerCompat.from(context)
        return notificationManager
    }

    /**
     * A null title falls back to the notification_title string. When isExpirationNotification is
     * true, content is formatted into ticket_expired_placeholder rather than shown as is. The
     * caller must still build and post the returned builder.
     */
    fun getChannelNotification(
        title: String?, content: String, isExpirationNotification: Boolean = false): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title ?: context.getString(R.string.notification_title))
                .setContentText(if (isExpirationNotification) context.getString(R.string.ticket_expired_placeholder, content) else content)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Color.WHITE)
                .setAutoCancel(true)
                .setGroup(GROUP_KEY_NOTIFICATIONS)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000))
                .setPriority(Notification.PRIORITY_DEFAULT)
        } else {
            // Android before O has no channels, so the builder carries no channel id. Vibration
            // and priority set on the builder only take effect on these versions, since channel
            // settings govern them from O on.
            return NotificationCompat.Builder(context)
                .setContentTitle(title ?: context.getString(R.string.notification_title))
                .setContentText(if (isExpirationNotification) context.getString(R.string.ticket_expired_placeholder, content) else content)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Color.WHITE)
                .setAutoCancel(true)
                .setGroup(GROUP_KEY_NOTIFICATIONS)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000))
                .setPriority(Notification.PRIORITY_DEFAULT)
        }
    }

    companion object {
        const val CHANNEL_ID = "lannovik.lannovik.channel.id"
        const val CHANNEL_NAME = "lannoVik"
        /**
         * Every notification built here shares this group key, so the system can bundle them
         * together.
         */
        const val GROUP_KEY_NOTIFICATIONS = "lannovik.lannovik.NOTIFICATION"
    }
}
