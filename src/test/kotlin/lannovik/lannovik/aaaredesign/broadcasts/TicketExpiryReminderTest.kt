/*
 * Sends the reminder broadcast to TicketExpirationIn3MinutesBroadcastReceiver the way the alarm
 * would, then inspects what the NotificationManager shadow holds. For a ticket stored as active,
 * the posted notification names the ticket. Its content intent opens LannovikActivity with the
 * ticket id and the expiring-ticket flag. For an id that is not stored, nothing is posted.
 */
package lannovik.lannovik.aaaredesign.broadcasts

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import lannovik.lannovik.aaaredesign.LannovikActivity
import lannovik.lannovik.aaaredesign.LannovikApp
import lannovik.lannovik.aaaredesign.await
import lannovik.lannovik.aaaredesign.storeActiveTicket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The alarm set 3 minutes before an active ticket expires reaches the receiver, which posts a
// notification whose tap opens that ticket in the program.
@RunWith(RobolectricTestRunner::class)
class TicketExpiryReminderTest {
    private val app = ApplicationProvider.getApplicationContext<LannovikApp>()
    /**
     * A getter, so every read asks the shadow again; that is what lets the await below see a
     * notification posted after the broadcast.
     */
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * An explicit intent with the receiver's action and the two extras the receiver reads: ticket
     * name and ticket id.
     */
    private fun alarm(ticketId: String) = app.sendBroadcast(
        Intent(app, TicketExpirationIn3MinutesBroadcastReceiver::class.java)
            .setAction(TicketExpirationIn3MinutesBroadcastReceiver.TICKET_EXPIRATION_IN_3_MINUTES_BROADCAST_RECEIVER)
            .putExtra("TicketExpirationIn3MinutesTicketName", "Bilet 20-minutowy")
            .putExtra("TicketExpirationIn3MinutesTicketId", ticketId)
    )

    @Test
    fun reminderOpensTheExpiringTicket() {
        storeActiveTicket("T-7", "Bilet 20-minutowy", 3)
        alarm("T-7")
        // The lambda returns null until the first notification appears.
        val reminder = await { posted.firstOrNull() }
        assertTrue(reminder.extras.getString(Notification.EXTRA_TEXT)!!.endsWith("Bilet 20-minutowy"))
        // The shadow exposes the Intent wrapped in the notification's PendingIntent, i.e. what a
        // tap would start.
        val tap = shadowOf(reminder.contentIntent).savedIntent
        assertEquals(LannovikActivity::class.java.name, tap.component!!.className)
        assertEquals("T-7", tap.getStringExtra("TicketIdToOpen"))
        assertTrue(tap.getBooleanExtra("OpenExpiringTicket", false))
    }

    @Test
    fun noReminderForATicketNoLongerStored() {
        // No ticket is stored under this id before the alarm.
        alarm("T-gone")
        // Nothing can be awaited when the expected outcome is no post, so the test waits a fixed
        // 1.5 s before counting; a post after that would go unseen.
        Thread.sleep(1500)
        assertEquals(0, posted.size)
    }
}
