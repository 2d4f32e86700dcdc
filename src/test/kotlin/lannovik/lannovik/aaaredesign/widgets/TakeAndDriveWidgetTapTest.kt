/*
 * Rebuilds by hand the broadcast Glance sends for a widget tap, aimed at its callback receiver
 * with `OpenStopAction` as the callback. It then checks which activity is started, with what route
 * and which stop.
 */
package lannovik.lannovik.aaaredesign.widgets

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import lannovik.lannovik.aaaredesign.LannovikActivity
import lannovik.lannovik.aaaredesign.LannovikApp
import lannovik.lannovik.aaaredesign.await
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.OpenStopAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Tapping a favourite stop on the take-and-drive widget (Glance's tap broadcast for the stop
// row's action) opens the program on that stop's departures.
@RunWith(RobolectricTestRunner::class)
class TakeAndDriveWidgetTapTest {
    private val app = ApplicationProvider.getApplicationContext<LannovikApp>()

    @Test
    fun stopTapOpensItsDepartures() {
        // The class name and the "ActionCallbackBroadcastReceiver:" extra keys copy what a widget
        // tap sends: the callback class selects `OpenStopAction`, and the parameters bundle
        // carries the stop's id and name.
        app.sendBroadcast(Intent().setClassName(app, "androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver")
            .putExtra("ActionCallbackBroadcastReceiver:callbackClass", OpenStopAction::class.java.canonicalName)
            .putExtra("ActionCallbackBroadcastReceiver:appWidgetId", 7)
            .putExtra("ActionCallbackBroadcastReceiver:parameters", bundleOf("stop_id" to "S-12", "stop_name" to "Dworzec")))
        // The callback starts the activity after the broadcast has been handled, so the recorded
        // start is polled for rather than read just once.
        val opened = await { shadowOf(app).nextStartedActivity }
        assertEquals(LannovikActivity::class.java.name, opened.component!!.className)
        // The "navigate_to" extra picks the destination screen, and "stop_id" carries the tapped
        // stop's id through unchanged.
        assertEquals("take_and_drive", opened.getStringExtra("navigate_to"))
        assertEquals("S-12", opened.getStringExtra("stop_id"))
    }
}
