/*
 * Drives the saved-places screens by their visible texts, starting from a logged-in session in
 * Łódź. `openSavedPlaces` walks from Settings to the list, and `pick` fills and saves the editor
 * sheet. One test reaches the sheet from the journey planner's home chip. The other adds a place
 * in Settings, then renames and deletes it.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.FromStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Saved places, reached from Settings in Łódź (the city whose bottom bar has the journey planner). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SavedPlacesTest : FromStart() {
    private fun startInLodz() = startLoggedIn("Łód", "Łódź", text(R.string.bottomBarDepartures))

    /**
     * Each wait comes before the next click, so the click finds its node only after the previous
     * screen has finished composing.
     */
    private fun openSavedPlaces() {
        startInLodz()
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.saved_places_title))
        click(text(R.string.saved_places_title))
        waitFor(text(R.string.saved_places_header))
    }

    /** Opens the sheet from [row], names the place [name] if given, searches [query] and picks [place]. */
    private fun pick(row: String, query: String, place: String, name: String? = null) {
        // The row's text can appear on more than one node, so the first match is clicked instead
        // of failing on several matches.
        compose.onAllNodesWithText(row).onFirst().performClick()
        waitFor(text(R.string.saved_places_search_address))
        // The sheet's text fields are told apart only by order: the name goes into the first field
        // and the search query into the last.
        name?.let { compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(it) }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(query)
        waitFor(place)
        // The chosen place's text can match more than one node, for example a search result and
        // the text around it, so the last match is tapped.
        compose.onAllNodesWithText(place).onLast().performClick()
        // Settling after the pick lets the selection apply before Save is pressed. Settling after
        // Save lets the sheet close before the caller checks the result.
        settle()
        click(text(R.string.saved_places_save))
        settle()
    }

    // The planner's empty home chip opens the editor; the chip then carries the saved home.
    @Test
    fun addsHomeFromTheSearchInThePlanner() {
        startInLodz()
        click(text(R.string.bottomBarJourneyPlanner))
        waitFor(text(R.string.saved_place_home))
        pick(text(R.string.saved_place_home), "Manufa", "Manufaktura")
        waitFor("Manufaktura")
        // Both texts must be found on a single merged node, so the chip itself shows the saved
        // address rather than the address appearing elsewhere on the screen.
        compose.onNode(hasText(text(R.string.saved_place_home)) and hasText("Manufaktura")).assertExists()
    }

    // A custom place added in Settings, renamed, then deleted.
    @Test
    fun renamesAndDeletesAPlace() {
        openSavedPlaces()
        pick(text(R.string.saved_places_add), "Plac Wol", "Plac Wolności", "Gym")
        waitFor("Gym")
        compose.onAllNodesWithText("Gym").onFirst().performClick()
        waitFor(text(R.string.saved_places_edit_place))
        // Replacing the text, rather than typing into the field, clears the old name first, so the
        // result is "Pool" and not "GymPool".
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("Pool")
        click(text(R.string.saved_places_save))
        waitFor("Pool")
        // No node left with "Gym" shows that the rename changed the existing entry rather than
        // adding a second one.
        compose.onAllNodesWithText("Gym").assertCountEquals(0)
        click("Pool")
        waitFor(text(R.string.saved_places_edit_place))
        click(text(R.string.saved_places_delete))
        settle()
        compose.onAllNodesWithText("Pool").assertCountEquals(0)
        // The address is also gone, so the delete removed the whole row and not just its name.
        compose.onAllNodesWithText("Plac Wolności").assertCountEquals(0)
    }
}
