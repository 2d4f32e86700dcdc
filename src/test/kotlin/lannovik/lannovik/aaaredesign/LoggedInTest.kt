package lannovik.lannovik.aaaredesign

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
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
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.screens.waitFor
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsWidgetReceiver
import lannovik.stubs.backend.holderDataGivenElsewhere
import lannovik.stubs.backend.loseNotificationContent
import lannovik.stubs.backend.ticketBoughtElsewhere
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What a logged-in user does, reached from the launcher activity through the UI, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoggedInTest : FromStart() {
    @Test
    fun homeListsTheTicketsAndOpensOne() {
        startInTorun { stub.ticketBoughtElsewhere(phone, 18, 3703) }
        waitFor("24-hour ticket")
        click("24-hour ticket")
        waitFor(text(R.string.ticketDetailRow_validFrom))
        // Bought a moment ago, valid in Poland's time: its code shows.
        click(text(R.string.ticketDetails_showQrCode))
        waitFor(text(R.string.ticketDetails_increaseQrCode))
        compose.onNodeWithContentDescription("QR Code").assertExists()
    }

    @Test
    fun periodicalTicketIsBoughtAgainFromItsDetails() {
        startInTorun { stub.ticketBoughtElsewhere(phone, 18, 3704) }
        waitFor("Monthly personal ticket")
        click("Monthly personal ticket")
        waitFor(text(R.string.buy_again))
        click(text(R.string.buy_again))
        waitFor(text(R.string.ticketPurchase_total))
        waitFor("PLN110.00")
    }

    // A monthly ticket that ended weeks ago (in the tickets history only) is bought again from there, as new.
    @Test
    fun expiredTicketIsBoughtAgainFromTheHistory() {
        startInTorun {
            // the account's holder, named on another device, bought it 40 days ago by the stand-in's clock
            stub.holderDataGivenElsewhere(phone, "Anna", "Nowak", "44051401359", "anna@example.com")
            synchronized(stub) {
                stub.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(-40)))
                stub.ticketBoughtElsewhere(phone, 18, 3704)
                stub.setClock(Clock.systemUTC())
            }
        }
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_ticketHistory))
        click(text(R.string.settings_ticketHistory))
        waitFor("Monthly personal ticket")
        click("Monthly personal ticket")
        waitFor(text(R.string.buy_again))
        click(text(R.string.buy_again))
        // nothing restored: the start date is chosen again (today)
        waitFor(text(R.string.ticketPurchase_ticketStartDate))
        click(text(R.string.ticketPurchase_ticketStartDate))
        val today = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US).format(LocalDate.now(ZoneId.of("Europe/Warsaw")))
        waitFor(today)
        click(today)
        settle()
        payByTransfer()
    }

    @Test
    fun waitingTicketIsActivatedWithTheVehiclesSideNumber() {
        // Warsaw's tickets wait for activation after the purchase.
        startLoggedIn("Warsz", "Warszawa", atLogin = { stub.ticketBoughtElsewhere(phone, 19, 1901) })
        fun activateWith(side: String) {
            waitFor(text(R.string.active_text))
            click(text(R.string.active_text))
            waitFor(text(R.string.title_scan_qr_code))
            // No camera here: the scanner sheet's last card (it has no text) enters the side number by hand.
            compose.onAllNodes(hasText("") and hasClickAction()).onLast().performClick()
            waitFor(text(R.string.side_number))
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(side)
            click(text(R.string.text_confirm))
        }
        activateWith("9999")
        waitFor("Nie ma pojazdu o numerze bocznym 9999")
        click(text(R.string.ok_button))
        settle()
        activateWith("3101")
        // The active ticket's details: its side number, its code and its extension.
        waitFor(text(R.string.ticketDetails_showQrCode))
        compose.onNodeWithText("3101", substring = true).assertExists()
        compose.onNodeWithText(text(R.string.extend_validity)).assertExists()
    }

    @Test
    fun buyListShowsTheSectionsAndOpensThePurchase() {
        startInTorun()
        waitFor(text(R.string.title_buy_ticket))
        click(text(R.string.title_buy_ticket))
        waitFor("24-hour ticket")
        click("24-hour ticket")
        waitFor(text(R.string.ticketPurchase_total))
        compose.onNodeWithText(text(R.string.checkDiscountAndBuy)).assertExists()
        // The total is the ticket's 14 zł; the top bar's back arrow leads back to the list.
        waitFor("PLN14.00")
        tapBackArrow()
        compose.onAllNodesWithText(text(R.string.ticketPurchase_total)).assertCountEquals(0)
        waitFor("24-hour ticket")
    }

    // An active Łódź ticket is extended by buying as many tickets as were activated together (one), paid through PayU.
    @Test
    fun activeTicketIsExtendedByBuyingAnother() {
        startLoggedIn("Łód", "Łódź", text(R.string.bottomBarJourneyPlanner)) { stub.ticketBoughtElsewhere(phone, 0, 401) }
        waitFor("20-minute ticket")
        click("20-minute ticket")
        waitFor(text(R.string.extend_validity))
        compose.onNodeWithText(text(R.string.extend_validity)).performClick()
        waitFor(text(R.string.buy_ticket))
        compose.onAllNodesWithText(text(R.string.buy_ticket)).onLast().performClick()
        waitFor(text(R.string.buyAndExtendActivationValidity))
        payByTransfer(text(R.string.buyAndExtendActivationValidity))
        // the bought ticket is valid from when the active one ends, in about 20 minutes
        waitFor(context.resources.getQuantityString(R.plurals.active_in_minutes, 20, "").trim())
    }

    // On a new install Rybnik's C-Hub stops are there at once; a ticket is bought for its start and end stops.
    @Test
    fun cHubTicketIsBoughtForItsStops() {
        startLoggedIn("Rybn", "Rybnik", text(R.string.title_buy_ticket))
        click(text(R.string.title_buy_ticket))
        waitFor("Single ticket")
        click("Single ticket")
        waitFor(text(R.string.chubStopSelector_title))
        click(text(R.string.chubStopSelector_title))
        waitFor(text(R.string.chubStopSelector_startPlaceholder))
        click(text(R.string.chubStopSelector_startPlaceholder))
        waitFor("Rybnik Dworzec")
        compose.onAllNodesWithText("Rybnik Dworzec").onLast().performClick()
        waitFor("Plac Wolności")
        compose.onAllNodesWithText("Plac Wolności").onLast().performClick()
        // its one line is taken, and two stops ridden cost the 3-stop ticket's price
        waitFor("PLN2.60")
        // the purchase sheet is pulled up to its payment rows
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.Expand)).onFirst().performSemanticsAction(SemanticsActions.Expand)
        settle()
        compose.onNodeWithText(text(R.string.ticketPurchase_total)).performScrollTo()
        settle()
        payByTransfer(text(R.string.buyToActivation))
        // the bought ticket waits for activation on line R1 from Rybnik Dworzec to Plac Wolności
        waitFor(text(R.string.successTicketPurchase_descActivationStops))
        compose.onNode(hasText("R1") and hasText("Rybnik Dworzec") and hasText("Plac Wolności")).assertExists()
    }

    /** Chooses quick transfer and buys with [buy]; the PayU stand-in's screen, set to answer paid, reports back. */
    private fun payByTransfer(buy: String = text(R.string.buyInstanValid)) {
        compose.onNode(hasText(text(R.string.ticketPurchase_payWith), substring = true)).performScrollTo().performClick()
        waitFor("Szybki przelew")
        click("Szybki przelew")
        settle()
        click(buy)
        payOnPayU()
        waitFor(text(R.string.successTicketPurchase_title))
    }

    /** Taps the [index]th text field, as a user does before typing, and types [value]. */
    private fun type(index: Int, value: String) {
        compose.onAllNodes(hasSetTextAction())[index].performClick()
        settle()
        compose.onAllNodes(hasSetTextAction())[index].performTextInput(value)
        settle()
    }

    // Łódź's tickets form one section, so the buy list opens "see all" at once; its filter offers each value
    // once, "regular" keeps the regular cards, and a card opens its purchase.
    @Test
    fun seeAllFiltersTheCardsAndOpensOne() {
        startLoggedIn("Łód", "Łódź", text(R.string.title_buy_ticket))
        click(text(R.string.title_buy_ticket))
        waitFor("60-minute ticket")
        click(text(R.string.title_filter_button))
        waitFor("reduced")
        // the chip alone is exactly "regular" (the cards read "…, regular • Lodz")
        compose.onNodeWithText("regular").performClick()
        settle()
        compose.onNodeWithText(text(R.string.apply)).performClick()
        // the sheet closes on the regular cards
        waitGone(text(R.string.apply))
        compose.onAllNodesWithText("reduced •", substring = true).assertCountEquals(0)
        click("20-minute ticket")
        waitFor(text(R.string.ticketPurchase_total))
        waitFor("PLN4.40")
    }

    // A Katowice ticket valid on one line: the line row takes the number, and the ticket is bought for it.
    @Test
    fun lineTicketIsBoughtForTheLineEntered() {
        startLoggedIn("Kato", "Katowice", text(R.string.title_buy_ticket))
        click(text(R.string.title_buy_ticket))
        waitFor("20-minute ticket")
        click("20-minute ticket")
        waitFor(text(R.string.ticketPurchase_lineTitle))
        click(text(R.string.ticketPurchase_lineTitle))
        waitFor(text(R.string.ticketPurchase_lineTitleHint))
        type(0, "6")
        click(text(R.string.text_confirm))
        payByTransfer()
    }

    // A personal monthly ticket preselects the main profile, which lacks the passenger's data; its edit sheet
    // takes name, PESEL and e-mail, each saved to that profile (a PESEL with a wrong check digit is not: its step stays
    // open with its warning), and the page's passenger is then complete. The ticket starts on the day chosen in the
    // start date picker (tomorrow) and is paid through PayU.
    @Test
    fun personalMonthlyTicketIsBoughtForItsPassengerFromTheChosenDate() {
        startInTorun()
        waitFor(text(R.string.title_buy_ticket))
        click(text(R.string.title_buy_ticket))
        waitFor("Monthly personal ticket")
        click("Monthly personal ticket")
        waitFor(text(R.string.passengerEdit))
        click(text(R.string.passengerEdit))
        waitFor(text(R.string.passengerFirstName))
        type(0, "Jan")
        type(1, "Kowalski")
        compose.onNodeWithText(text(R.string.save)).performClick()
        waitFor(text(R.string.peselValue).uppercase())
        type(0, "88072312345")
        compose.onNodeWithText(text(R.string.save)).performClick()
        settle()
        waitFor(text(R.string.peselIncorrectValue))
        compose.onAllNodesWithText(text(R.string.email)).assertCountEquals(0)
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("44051401359")
        compose.onNodeWithText(text(R.string.save)).performClick()
        waitFor(text(R.string.email))
        type(0, "jan@example.com")
        compose.onNodeWithText(text(R.string.save)).performClick()
        waitFor("44051401359")
        compose.onNodeWithText(text(R.string.save)).performClick()
        waitFor("PESEL: 44051401359")
        compose.onAllNodesWithText(text(R.string.missingDetailsError), substring = true).assertCountEquals(0)
        click(text(R.string.ticketPurchase_ticketStartDate))
        val today = LocalDate.now(ZoneId.of("Europe/Warsaw"))
        val tomorrow = today.plusDays(1)
        settle()
        if (tomorrow.month != today.month) compose.onNode(hasContentDescription("next month", substring = true, ignoreCase = true)).performClick()
        val day = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US).format(tomorrow)
        waitFor(day)
        click(day)
        settle()
        // the 30-day ticket's end date shows: its 30th day
        waitFor(context.getString(R.string.ticketPurchase_ticketEndDateExpires, DateTimeFormatter.ofPattern("d MMMM", Locale.getDefault()).format(tomorrow.plusDays(29))))
        payByTransfer()
        // the bought ticket starts at tomorrow's midnight, not now: its countdown (rounded up to whole minutes) is of
        // hours (and minutes), of minutes alone in the last hour, or of one day when a day or more is left
        val countdown = { id: Int, n: Any -> context.resources.getQuantityString(id, 1, n).trim() }
        waitFor(countdown(R.plurals.active_in_hours, ""), countdown(R.plurals.active_in_minutes, ""), countdown(R.plurals.active_in_days, 1))
    }

    @Test
    fun departuresTabSearchesTheStops() {
        startInTorun()
        click(text(R.string.bottomBarDepartures))
        waitFor("Motoarena")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Rapack")
        waitFor("Plac Rapackiego")
        compose.onAllNodesWithText("Motoarena").assertCountEquals(0)
    }

    @Test
    fun settingsProfileShowsTheAccount() {
        startInTorun()
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_profile))
        click(text(R.string.settings_profile))
        waitFor(phone)
    }

    /** A widget chosen in the settings' widget picker goes to the launcher to be pinned. */
    @Test
    fun settingsWidgetPickerAsksTheLauncherToPinTheWidget() {
        startInTorun()
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_profile))
        compose.onNodeWithText(text(R.string.settings_widgets)).performScrollTo().performClick()
        waitFor(text(R.string.my_tickets))
        compose.onAllNodesWithText(text(R.string.my_tickets)).onLast().performClick()
        // The launcher took the pin request: the chosen widget is placed.
        waitFor({ AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, ActiveTicketsWidgetReceiver::class.java)).size == 1 })
    }

    // The bell on home's top bar opens the account's notifications; one is deleted there.
    @Test
    fun bellOpensTheNotifications() {
        startInTorun { stub.pushNotification(phone, "Generic", "Objazd", "Linia 10 jedzie objazdem") }
        // The bell: the top bar's right-most control (an icon with the unread count).
        val bell = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < 200 }.maxBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("bell") { it.id == bell.id }).performClick()
        waitFor("Objazd")
        // its delete button, in its row
        val row = compose.onAllNodesWithText("Objazd").onFirst().fetchSemanticsNode().boundsInRoot
        compose.onNode(hasContentDescription(text(R.string.notification_item_delete_desc)) and
            SemanticsMatcher("in the row") { it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top }).performClick()
        waitGone("Objazd")
    }

    // An in-app notification whose content file can't be loaded gives the download error instead of loading for good.
    @Test
    fun inAppNotificationWithoutContentShowsTheError() {
        startInTorun {
            stub.pushNotification(phone, "OpenInternalView", "Objazd", "Linia 10 jedzie objazdem")
            stub.loseNotificationContent(phone, "Objazd")
        }
        val bell = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < 200 }.maxBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("bell") { it.id == bell.id }).performClick()
        waitFor("Objazd")
        click("Objazd")
        waitFor(text(R.string.notificationScreen_detailsDownloadError))
        pressBack()
        waitGone(text(R.string.notificationScreen_detailsDownloadError))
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

    // A company whose wrong NIP stays on its step with its warning is taken once the NIP is right,
    // listed, renamed from its profile's row and deleted from its profile.
    @Test
    fun invoiceCompanyIsAddedEditedAndDeleted() {
        startInTorun()
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_companies))
        click(text(R.string.settings_companies))
        waitFor(text(R.string.addCompany))
        click(text(R.string.addCompany))
        waitFor(text(R.string.companyNameTitle))
        step("Lannovik")
        step("1234567890")
        waitFor(text(R.string.nipValueIncorrect))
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
        waitFor(text(R.string.save))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("Lannovik Sp. z o.o.")
        compose.onAllNodesWithText(text(R.string.save)).onLast().performClick()
        waitFor("Lannovik Sp. z o.o.")
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text(R.string.settings_companiesDelete)))
        click(text(R.string.settings_companiesDelete))
        waitFor(text(R.string.settings_companiesDeleteTitle))
        compose.onAllNodesWithText(text(R.string.settings_companiesDelete)).onLast().performClick()
        waitFor(text(R.string.addCompany))
        waitGone("Lannovik")
    }
}
