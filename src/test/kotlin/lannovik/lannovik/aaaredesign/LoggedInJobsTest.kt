package lannovik.lannovik.aaaredesign

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import lannovik.lannovik.R
import lannovik.stubs.backend.ticketBoughtElsewhere
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The logged-in jobs reached from the launcher activity through the UI, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoggedInJobsTest : FromStart() {
    /** Starts the program and logs in through its own login path in Toruń; [atLogin] runs once the account exists. */
    private fun startLoggedIn(atLogin: () -> Unit = {}) =
        // Toruń's take-and-drive tab shows once home has loaded the city's data.
        startLoggedIn("Toru", "Toruń", text(R.string.bottomBarDepartures), atLogin)

    @Test
    fun homeListsTheTicketsAndOpensOne() {
        startLoggedIn { stub.ticketBoughtElsewhere(phone, 18, 3703) }
        waitFor("24-hour ticket")
        click("24-hour ticket")
        waitFor(text(R.string.ticketDetailRow_validFrom))
    }

    @Test
    fun buyListShowsTheSectionsAndOpensThePurchase() {
        startLoggedIn()
        click(text(R.string.title_buy_ticket))
        waitFor("24-hour ticket")
        click("24-hour ticket")
        waitFor(text(R.string.ticketPurchase_total))
        compose.onNodeWithText(text(R.string.checkDiscountAndBuy)).assertExists()
        // The total is the ticket's 14 zł; the top bar's back arrow (a bare icon at the top left) leads back to the list.
        waitFor("PLN14.00")
        compose.onNode(hasClickAction() and SemanticsMatcher("back arrow") {
            it.boundsInRoot.topLeft == Offset.Zero && it.boundsInRoot.width > 0 &&
                SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }).performClick()
        settle()
        compose.onAllNodesWithText(text(R.string.ticketPurchase_total)).assertCountEquals(0)
        waitFor("24-hour ticket")
    }

    @Test
    fun departuresTabSearchesTheStops() {
        startLoggedIn()
        click(text(R.string.bottomBarDepartures))
        waitFor("Motoarena")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Rapack")
        waitFor("Plac Rapackiego")
        compose.onAllNodesWithText("Motoarena").assertCountEquals(0)
    }

    @Test
    fun settingsProfileShowsTheAccount() {
        startLoggedIn()
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_profile))
        click(text(R.string.settings_profile))
        waitFor(phone)
    }

    // J32: the bell on home's top bar opens the account's notifications; one is deleted there.
    @Test
    fun bellOpensTheNotifications() {
        startLoggedIn { stub.pushNotification(phone, "Objazd", "Linia 10 jedzie objazdem") }
        // The bell: the top bar's right-most control (an icon with the unread count).
        val bell = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < 200 }.maxBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("bell") { it.id == bell.id }).performClick()
        waitFor("Objazd")
        compose.onNodeWithContentDescription(context.getString(R.string.notification_item_delete_desc, "Objazd")).performClick()
        waitGone("Objazd")
    }
}
