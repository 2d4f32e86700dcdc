package lannovik.lannovik.aaaredesign

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.core.os.bundleOf
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.StandInMap
import java.time.Clock
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.database.DB
import lannovik.lannovik.aaaredesign.screens.takeAndDrive.setTimeBySeconds
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.OpenStopAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The departures tabs from the program's start: Łódź's stop timetable, Toruń's take-and-drive (also opened by its widget). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DeparturesFromStartTest : FromStart() {
    private fun openDeparturesTab(search: String, city: String) {
        startLoggedIn(search, city, text(R.string.bottomBarDepartures)) {
            // The stand-in's lines run by day (05:00-23:00 in Warsaw): at night its clock goes back to the last noon.
            val now = ZonedDateTime.now(ZoneId.of("Europe/Warsaw"))
            val noon = now.withHour(12).withMinute(0).let { if (it.isAfter(now)) it.minusDays(1) else it }
            if (now.hour !in 6..21) stub.setClock(Clock.offset(Clock.systemUTC(), Duration.between(now, noon)))
        }
        click(text(R.string.bottomBarDepartures))
        settle()
    }

    private fun searchStop(query: String, stop: String) {
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(query)
        waitFor(stop)
    }

    // A found stop's departures filtered by one of its routes, that route's timetable, and a departure's trip with its stops.
    @Test
    fun stopTimetableListsAStopsRoutesDeparturesAndATripsStops() {
        openDeparturesTab("Łód", "Łódź")
        searchStop("Piotrk", "Piotrkowska Centrum")
        compose.onNode(hasText(text(R.string.bottomBarDepartures)) and hasAnySibling(hasText("Piotrkowska Centrum"))).performClick()
        waitFor("Manufaktura")
        // The stop's route chips come first; line 8's keeps its departures, 86's go.
        compose.onAllNodesWithText("8").onFirst().performClick()
        settle()
        compose.onAllNodesWithText("86").assertCountEquals(1)
        compose.onAllNodesWithText("Atlas Arena").assertCountEquals(0)
        // The route's timetable for the day, by hours, and back.
        click(text(R.string.journeyDepartures_timetable))
        waitFor(text(R.string.journeyDepartures_timetableHeaderHours))
        compose.onAllNodesWithContentDescription("Wstecz").onLast().performClick()
        settle()
        click("Manufaktura")
        waitFor("Plac Wolności")
    }

    // A found stop's next departures, and the stop marked favourite (kept in the program's Room DB).
    @Test
    fun takeAndDriveShowsAStopsDeparturesAndKeepsItFavourite() {
        openDeparturesTab("Toru", "Toruń")
        searchStop("Rapack", "Plac Rapackiego")
        click("Plac Rapackiego")
        waitFor(text(R.string.check_departures))
        compose.onAllNodesWithText("Motoarena").assertCountEquals(0)

        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Plac Rapackiego"))).onFirst().performClick()
        await { runBlocking(Dispatchers.IO) { programPart<DB>("provideAppDatabaseProvider").userDao().getTakeAndDriveDataById("TOR02") }?.takeIf { it.isFavourite } }

        click(text(R.string.check_departures))
        waitFor("Motoarena")
    }

    /** The icon of [stop]'s pin on the take-and-drive map (the Maps stand-in keeps the pins that the program adds). */
    private fun pinIcon(stop: String): Any? {
        var icon: Any? = null
        onActivity { activity ->
            fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            val map = MapView::class.java.getDeclaredField("map").apply { isAccessible = true }.get(find(activity.window.decorView)) as StandInMap
            icon = map.markers.firstOrNull { it.title == stop }?.icon?.let { ObjectWrapper.unwrap(it) }
        }
        return icon
    }

    // A stop picked from search is highlighted on the map, and only that stop.
    @Test
    fun takeAndDriveHighlightsTheStopPickedFromSearch() {
        openDeparturesTab("Toru", "Toruń")
        searchStop("Rapack", "Plac Rapackiego")
        click("Plac Rapackiego")
        waitFor(text(R.string.check_departures))
        await { pinIcon("Plac Rapackiego")?.takeIf { it == R.drawable.ic_station_pin_selected } }
        assertEquals(R.drawable.ic_station_pin, pinIcon("Stare Miasto"))
    }

    // A departure a few seconds short of a whole hour reads as that hour, not as 60 minutes.
    @Test
    fun departureJustUnderAnHourReadsAsTheHour() {
        assertEquals(context.getString(R.string.departures_h, 1), setTimeBySeconds(context, 3599.0))
    }

    /** Taps [stopId]'s row on the take-and-drive widget (Glance's tap broadcast for its action); the activity it
     *  starts is singleTask, so the running program gets it as a new intent. */
    private fun tapWidgetStop(stopId: String) {
        context.sendBroadcast(Intent().setClassName(context, "androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver")
            .putExtra("ActionCallbackBroadcastReceiver:callbackClass", OpenStopAction::class.java.canonicalName)
            .putExtra("ActionCallbackBroadcastReceiver:appWidgetId", 7)
            .putExtra("ActionCallbackBroadcastReceiver:parameters", bundleOf("stop_id" to stopId)))
        newIntent(await { shadowOf(context as Application).nextStartedActivity?.takeIf { it.component?.className == LannovikActivity::class.java.name } })
    }

    /** Waits until the departures dialog is [stop]'s and lists a departure towards [towards] (the stop list behind
     *  it names every stop). */
    private fun departuresOf(stop: String, towards: String) {
        repeat(300) {
            if (listOf(stop, towards).all { compose.onAllNodes(hasText(it) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() })
                return settle()
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        throw AssertionError("no departures of $stop towards $towards\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }

    // In the running program a widget tap on a stop shows its departures, and a tap on another stop then shows that one's.
    @Test
    fun widgetStopTapsShowTheirDeparturesInTheRunningProgram() {
        openDeparturesTab("Toru", "Toruń")
        tapWidgetStop("TOR01")
        departuresOf("Dworzec Główny", "Dworzec Miasto")
        tapWidgetStop("TOR05")
        departuresOf("Uniwersytet", "Motoarena")
    }
}
