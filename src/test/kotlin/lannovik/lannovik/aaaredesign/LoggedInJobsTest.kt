package lannovik.lannovik.aaaredesign

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.service.PaymentStandInActivity
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService
import lannovik.lannovik.R
import lannovik.stubs.backend.ticketBoughtElsewhere
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    /** Chooses quick transfer and buys; the PayU stand-in's screen, set here to answer paid, reports back to the
     *  activity, and the order is reported paid to the backend, as PayU's notification would. */
    private fun payByTransfer() {
        compose.onNode(hasText(text(R.string.ticketPurchase_payWith), substring = true)).performScrollTo().performClick()
        waitFor("Szybki przelew")
        click("Szybki przelew")
        settle()
        WebPaymentService.nextResult = WebPaymentStatus.SUCCESS
        compose.onNodeWithText(text(R.string.buyInstanValid)).performClick()
        val activity = compose.runOnIdle { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() }
        // the order is made on the backend's thread; the payment screen is started on the main looper once idle
        val payment = (1..100).firstNotNullOf { settle(); compose.runOnIdle { shadowOf(activity).nextStartedActivityForResult } }
        compose.runOnIdle {
            val screen = shadowOf(Robolectric.buildActivity(PaymentStandInActivity::class.java, payment.intent).create().get())
            shadowOf(activity).receiveResult(payment.intent, screen.resultCode, screen.resultIntent)
        }
        stub.markPaid(stub.lastOrderId(phone))
        waitFor(text(R.string.successTicketPurchase_title))
    }

    /** Taps the [index]th text field, as a user does before typing, and types [value]. */
    private fun type(index: Int, value: String) {
        compose.onAllNodes(hasSetTextAction())[index].performClick()
        settle()
        compose.onAllNodes(hasSetTextAction())[index].performTextInput(value)
        settle()
    }

    // J24: Łódź's tickets form one section, so the buy list opens "see all" at once; its filter offers each value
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
        settle()
        click("20-minute ticket")
        waitFor(text(R.string.ticketPurchase_total))
        waitFor("PLN4.40")
    }

    // J25: a Katowice ticket valid on one line: the line row takes the number, and the ticket is bought for it.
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

    // J25: a personal monthly ticket preselects the main profile, which lacks the passenger's data; its edit sheet
    // takes name, PESEL and e-mail, each saved to that profile, and the page's passenger is then complete.
    @Test
    fun personalTicketsPassengerIsCompletedThroughTheDataSteps() {
        startLoggedIn()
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
        type(0, "44051401359")
        compose.onNodeWithText(text(R.string.save)).performClick()
        waitFor(text(R.string.email))
        type(0, "jan@example.com")
        compose.onNodeWithText(text(R.string.save)).performClick()
        waitFor("44051401359")
        compose.onNodeWithText(text(R.string.save)).performClick()
        waitFor("PESEL: 44051401359")
        compose.onAllNodesWithText(text(R.string.missingDetailsError), substring = true).assertCountEquals(0)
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
}
