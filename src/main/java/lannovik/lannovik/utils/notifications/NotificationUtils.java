/*
 * A context wrapper that registers one default notification channel when it is constructed (API 26
 * and up only). It builds auto-cancelling, grouped notifications whose text comes from the
 * ticket_expired_placeholder format string filled with a payload. Callers take a builder from
 * getChannelNotification and post it through getNotificationManager, which fetches the system
 * service once and caches it.
 */
package lannovik.lannovik.utils.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import lannovik.lannovik.R;

public class NotificationUtils extends ContextWrapper {

    public static final String CHANNEL_ID = "lannovik.binarapps.lannovik.channel.id";
    public static final String CHANNEL_NAME = "CHANNEL_LANNOVIK";
    public static final String GROUP_KEY_NOTIFICATIONS = "lannovik.binarapps.lannovik.NOTIFICATION";

    private NotificationManager notificationManager;

    public NotificationUtils(Context context) {
        super(context);
        // Creating the channel here ensures it exists before any builder refers to CHANNEL_ID.
        // Calling createNotificationChannel again with the same id does not create a duplicate.
        createChannels();
    }

    public void createChannels() {
        // Notification channels exist only from Android O on, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel defaultChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);

            getSystemService(NotificationManager.class).createNotificationChannel(defaultChannel);
        }
    }

    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    public NotificationCompat.Builder getChannelNotification(String type, String payload) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            // The vibration pattern alternates off and on times in milliseconds, starting with a
            // delay: wait 1 s, vibrate 1 s, wait 1 s, vibrate 1 s, wait 1 s.
            builder.setContentTitle(getApplicationContext().getResources().getString(R.string.notification_title))
                    .setContentText(getApplicationContext().getString(R.string.ticket_expired_placeholder, payload))
                    .setAutoCancel(true)
                    .setGroup(GROUP_KEY_NOTIFICATIONS)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);


            setSmallIcon(builder);
        } else {
            // Before O there are no channels, so the builder is made without a channel id; the
            // content is identical to the other branch.
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setContentTitle(getApplicationContext().getResources().getString(R.string.notification_title))
                    .setContentText(getApplicationContext().getString(R.string.ticket_expired_placeholder, payload))
                    .setAutoCancel(true)
                    .setGroup(GROUP_KEY_NOTIFICATIONS)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            setSmallIcon(builder);
        }

        return builder;
    }

    private void setSmallIcon(NotificationCompat.Builder builder) {
        // Sets the white accent color shown with the small icon.
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setColor(Color.WHITE);
    }
}
