/*
 * Stores an active ticket, catches the service start that the program's monitor records, and runs
 * that service by hand from the same intent. It then replays the notification's stop action and
 * checks that the service stops itself and clears its notification.
 */
package lannovik.lannovik.aaaredesign.widgets

import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import lannovik.lannovik.aaaredesign.LannovikApp
import lannovik.lannovik.aaaredesign.await
import lannovik.lannovik.aaaredesign.storeActiveTicket
import lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets.TicketLiveUpdateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// An active ticket in Room makes the program's monitor start the live-update service, which
// shows the ticket's countdown; the notification's stop action ends it.
@RunWith(RobolectricTestRunner::class)
class TicketLiveUpdateTest {
    private val app = ApplicationProvider.getApplicationContext<LannovikApp>()
    /**
     * The notification manager's shadow is taken once and read by both the wait and the final
     * count.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun activeTicketCountdownUntilStopped() {
        storeActiveTicket("T-1", "Bilet 20-minutowy", 15)
        // Robolectric only records a service start; it does not run the service. The recorded
        // intent is therefore taken and used to build the service below.
        val start = await { shadowOf(app).nextStartedService }
        // Start id 1 is this first start; the stop action is delivered later as start id 2.
        val service = Robolectric.buildService(TicketLiveUpdateService::class.java, start).create().startCommand(0, 1)
        // Waits for notification id 1 until its title is the stored ticket's name, so an earlier,
        // different notification cannot satisfy the wait.
        val live = await { notifications.getNotification(1)?.takeIf { it.extras.getString(Notification.EXTRA_TITLE) == "Bilet 20-minutowy" } }

        // The countdown notification has exactly one action, the stop action, and the intent saved
        // in its `PendingIntent` is sent back to the same service.
        val stop = shadowOf(live.actions.single().actionIntent).savedIntent
        service.withIntent(stop).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertEquals(0, notifications.size())
    }
}
