package lannovik.lannovik.aaaredesign.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.LannovikApp
import lannovik.lannovik.aaaredesign.await
import lannovik.lannovik.aaaredesign.storeActiveTicket
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsWidget
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsWidgetReceiver
import lannovik.lannovik.manifestProvidersStarted
import lannovik.lannovik.manifestWidgetsInstalled
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A widget of [receiver] placed on the home screen (id 7) and updated by the host, as a launcher does it. */
fun placeWidget(app: Context, receiver: Class<*>) {
    // The work the widgets' sessions run on starts with the manifest's providers; the launcher lists the widgets
    manifestProvidersStarted()
    manifestWidgetsInstalled()
    val provider = ComponentName(app, receiver)
    shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, provider)
    app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))
}

/** What the widget shows now: its content composed from its stored state, as the host applies it. */
fun GlanceAppWidget.shown(app: Context): View = runBlocking {
    compose(app, GlanceAppWidgetManager(app).getGlanceIdBy(7)).apply(app, FrameLayout(app))
}

fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

// A placed active-tickets widget, updated through its receiver, shows the tickets stored in Room.
@RunWith(RobolectricTestRunner::class)
class ActiveTicketsWidgetTest {
    private val app = ApplicationProvider.getApplicationContext<LannovikApp>()

    @Test
    fun showsTheStoredTickets() {
        storeActiveTicket("T-3", "Bilet 75-minutowy", 30)
        placeWidget(app, ActiveTicketsWidgetReceiver::class.java)
        // the list of tickets (its cards are the host's collection items), once the refresh is done
        await { ActiveTicketsWidget().shown(app).all().takeIf { v -> v.any { it is ListView } && v.none { it is TextView } } }
        val state = runBlocking { getAppWidgetState(app, PreferencesGlanceStateDefinition, GlanceAppWidgetManager(app).getGlanceIdBy(7)) }
        val listed = ActiveTicketsWidget.deserializeTickets(state[ActiveTicketsWidget.KEY_TICKETS_JSON])
        assertEquals(listOf("Bilet 75-minutowy"), listed.map { it.displayTicketName })
    }
}
