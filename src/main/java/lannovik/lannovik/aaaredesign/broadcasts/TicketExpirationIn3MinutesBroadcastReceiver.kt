/*
 * Turns a broadcast about an expiring ticket into a notification that opens that ticket. onReceive
 * checks the action and reads the ticket id extra. On the injected IO scope it then looks the
 * ticket up in the repository and builds a pending intent to LannovikActivity with extras that
 * identify the ticket. The notification is posted with the ticket id as its id, so a later
 * broadcast for the same ticket replaces the earlier notification.
 */
package lannovik.lannovik.aaaredesign.broadcasts

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivity
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.utils.notifications.AppNotificationUtils

@AndroidEntryPoint(BroadcastReceiver::class)
class TicketExpirationIn3MinutesBroadcastReceiver : Hilt_TicketExpirationIn3MinutesBroadcastReceiver() {

    companion object {
        const val TICKET_EXPIRATION_IN_3_MINUTES_BROADCAST_RECEIVER = "lannovik.lannovik.aaaredesign.broadcasts.TicketExpirationIn3MinutesBroadcastReceiver"
    }

    @Inject lateinit var ticketsRepository: TicketsRepositoryImpl
    @Inject @IoCoroutineScope lateinit var coroutineScope: CoroutineScope
    @Inject lateinit var appNotificationUtils: AppNotificationUtils
    @Inject lateinit var notificationManager: NotificationManagerCompat

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent?) {
        // The generated Hilt base class injects the lateinit fields in its onReceive, so super
        // must run before any of those fields is read.
        super.onReceive(context, intent)
        // The companion constant also serves as the action string, and any broadcast with a
        // different action is ignored.
        if (intent == null || intent.action != TICKET_EXPIRATION_IN_3_MINUTES_BROADCAST_RECEIVER)
            return

        val ticketName = intent.getStringExtra("TicketExpirationIn3MinutesTicketName")
            ?: context.getString(R.string.ticket_placeholder)
        val ticketId = intent.getStringExtra("TicketExpirationIn3MinutesTicketId") ?: "0"

        coroutineScope.launch(Dispatchers.IO) {
            // If the repository finds no ticket for the id, including the fallback "0", no
            // notification is posted.
            val variousTicket = ticketsRepository.getVariousTicketByIdSimple(ticketId) ?: return@launch

            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
            // context rather than from an activity.
            val ticketIntent = Intent(context, LannovikActivity::class.java).apply {
                putExtra(
                    "TicketIdToOpen",
                    variousTicket.id,
                )
                putExtra("OpenExpiringTicket", true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // Each ticket gets its own request code, so UPDATE_CURRENT only refreshes the extras
            // of that ticket's pending intent.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                context,
                ticketId.hashCode(),
                ticketIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notification = appNotificationUtils.getChannelNotification(
                "",
                variousTicket.displayTicketName,
                true
            ).setContentIntent(pendingIntent).build()

            // This Int shadows the string id and becomes the notification id. A non-numeric id
            // such as "abc" falls back to 0, so every such ticket shares one notification slot.
            val ticketId = try {
                ticketId.toInt()
            }
            catch (e: Exception) {
                0
            }

            notificationManager.notify(
                ticketId,
                notification,
            )
        }
    }
}
