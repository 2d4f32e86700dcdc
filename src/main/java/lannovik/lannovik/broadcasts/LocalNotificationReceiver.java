/*
 * Turns a ticket broadcast into a visible notification that opens MainActivity. The receiver reads
 * the ticket name, id, notification id and a should_check_extend_dialog flag from the intent
 * extras. It checks that the ticket still exists in TicketsRepository, and only then builds the
 * launch intent and posts the notification under the given id. A broadcast with another action,
 * with no extras, or with an unknown ticket id shows nothing.
 */
package lannovik.lannovik.broadcasts;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lannovik.lannovik.R;
import lannovik.lannovik.activities.main.tickets.MainActivity;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.utils.notifications.NotificationUtils;

public class LocalNotificationReceiver extends BroadcastReceiver {

    public static final String NOTIFICATION_ACTION = "lannovik.lannovik.broadcasts.LocalNotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only this receiver's own action is handled, and getAction can return null, so it is
        // checked before equals is called.
        if (intent.getAction() != null && intent.getAction().equals(NOTIFICATION_ACTION)) {

            NotificationUtils notificationUtils = new NotificationUtils(context);
            String ticketName;

            // If extras are present but have no ticket_name key, ticketName becomes null; the
            // placeholder string resource is used only when the intent carries no extras at all.
            if (intent.getExtras() != null) {
                ticketName = intent.getExtras().getString("ticket_name");
            } else {
                ticketName = context.getResources().getString(R.string.ticket_placeholder);
            }

            if (intent.getExtras() != null) {
                intent.getExtras().getString("ticket_id");
            }
            if (intent.getExtras() != null && TicketsRepository.Companion.areTicketWithIdExist(context,
                    intent.getExtras().getString("ticket_id"))) {

                Intent launchIntent;
                // A true should_check_extend_dialog flag is passed on with the ticket id; a false
                // or missing flag (getBoolean defaults to false) sends open_expiring_ticket with
                // the ticket id instead.
                if (intent.getExtras().getBoolean("should_check_extend_dialog")) {
                    launchIntent = new Intent(context, MainActivity.class);
                    launchIntent.putExtra("ticket_id",
                            intent.getExtras().getString("ticket_id"));
                    launchIntent.putExtra("should_check_extend_dialog",
                            intent.getExtras().getBoolean("should_check_extend_dialog"));
                } else {
                    launchIntent = new Intent(context, MainActivity.class);
                    launchIntent.putExtra("open_expiring_ticket", true);
                    launchIntent.putExtra("ticket_id",
                            intent.getExtras().getString("ticket_id"));
                }
                // The request code is the notification id, so each shown notification has its own
                // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras only for a repeat of the
                // same notification id.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, intent.getExtras().getInt("ticket_notification_id"), launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification notificationBuilder = notificationUtils.getChannelNotification("IGNORE REPLACED BY DEFAULT TITLE",ticketName)
                        .setContentIntent(pendingIntent)
                        .build();
                // Posting with an id that is already on screen replaces that notification. A
                // missing ticket_notification_id reads as 0, both here and for the PendingIntent
                // request code.
                notificationUtils.getNotificationManager().notify(intent.getExtras().getInt("ticket_notification_id"), notificationBuilder);
            }
        }
    }
}
