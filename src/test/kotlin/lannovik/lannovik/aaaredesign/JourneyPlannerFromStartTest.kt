package lannovik.lannovik.aaaredesign

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import android.os.Looper
import java.time.Duration
import lannovik.lannovik.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The journey planner tab of Łódź, reached from the launcher activity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class JourneyPlannerFromStartTest : FromStart() {
    /** Logs in, chooses Łódź (whose bottom bar carries the planner) and opens the planner tab. */
    private fun openPlanner() {
        startLoggedIn("Łód", "Łódź", text(R.string.bottomBarJourneyPlanner))
        click(text(R.string.bottomBarJourneyPlanner))
        waitFor(text(R.string.from))
    }

    /** Types [query] into the start (first) or destination field and picks [place] from the suggestions. */
    private fun pick(first: Boolean, query: String, place: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        (if (first) fields.onFirst() else fields.onLast()).performTextInput(query)
        debounce()
        waitFor(place)
        compose.onAllNodesWithText(place).onLast().performClick()
        settle()
    }

    /** The search waits for typing to pause (its debounce runs on the main looper's clock). */
    private fun debounce() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    // Two Łódź stops picked from the search give trips; the first opens its details (legs, stops, map).
    @Test
    fun plansATripAndOpensItsDetails() {
        openPlanner()
        pick(true, "Piotrk", "Piotrkowska Centrum")
        pick(false, "Manuf", "Manufaktura")
        click(text(R.string.search_trips))
        // A trip leaving within the hour reads its departure in minutes; at night the next one, later, its clock time.
        click(waitFor(text(R.string.journeyPlanner_departureOut), text(R.string.journeyPlanner_departureOn)))
        waitFor(text(R.string.journeyPlanner_travelTime))
    }

    // A place the stand-in does not know leaves the suggestions empty.
    @Test
    fun aSearchWithNoResultShowsTheEmptyState() {
        openPlanner()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Qwxzqwxz")
        debounce()
        waitFor(text(R.string.filter_no_results))
    }
}
