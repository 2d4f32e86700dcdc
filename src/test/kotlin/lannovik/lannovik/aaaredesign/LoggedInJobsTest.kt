package lannovik.lannovik.aaaredesign

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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

    /** Types [values] into the sheet's text fields in turn and taps Next (scrolled to, below a long summary). */
    private fun step(vararg values: String) {
        repeat(100) { if (compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size < values.size) settle() }
        values.forEachIndexed { i, v -> compose.onAllNodes(hasSetTextAction())[i].performTextReplacement(v); settle() }
        compose.onAllNodes(hasScrollAction()).onLast().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 2000f) }
        settle()
        compose.onAllNodesWithText(text(R.string.next)).onLast().performClick()
        settle()
    }

    // J40 and J38: a company whose NIP the backend refuses is taken once the NIP is right, listed,
    // renamed from its profile's row and deleted from its profile.
    @Test
    fun invoiceCompanyIsAddedEditedAndDeleted() {
        startLoggedIn()
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_companies))
        click(text(R.string.settings_companies))
        waitFor(text(R.string.addCompany))
        click(text(R.string.addCompany))
        waitFor(text(R.string.companyNameTitle))
        step("Lannovik")
        step("1234567890")
        waitFor("Niepoprawny NIP")
        click(text(R.string.closeButton))
        settle()
        step("5260250274")
        step("biuro@lannovik.pl")
        step("Toruń", "87100", "Szeroka 1")
        waitFor("5260250274")
        step()
        waitGone(text(R.string.next))
        waitFor("Lannovik")
        click("Lannovik")
        waitFor(text(R.string.companyNameTitle))
        click(text(R.string.companyNameTitle))
        waitFor(text(R.string.next))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("Lannovik Sp. z o.o.")
        compose.onAllNodesWithText(text(R.string.next)).onLast().performClick()
        waitFor("Lannovik Sp. z o.o.")
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text(R.string.settings_companiesDelete)))
        click(text(R.string.settings_companiesDelete))
        waitFor(text(R.string.settings_companiesDeleteTitle))
        compose.onAllNodesWithText(text(R.string.settings_companiesDelete)).onLast().performClick()
        waitFor(text(R.string.addCompany))
        waitGone("Lannovik")
    }
}
