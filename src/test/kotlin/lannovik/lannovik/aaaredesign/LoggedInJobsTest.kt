package lannovik.lannovik.aaaredesign

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.screens.waitFor
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsWidgetReceiver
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
        // The total is the ticket's 14 zł; the top bar's back arrow leads back to the list.
        waitFor("PLN14.00")
        tapBackArrow()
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

    /** J36: a widget chosen in the settings' widget picker goes to the launcher to be pinned. */
    @Test
    fun settingsWidgetPickerAsksTheLauncherToPinTheWidget() {
        startLoggedIn()
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_profile))
        compose.onNodeWithText(text(R.string.settings_widgets)).performScrollTo().performClick()
        waitFor(text(R.string.my_tickets))
        compose.onAllNodesWithText(text(R.string.my_tickets)).onLast().performClick()
        // The launcher took the pin request: the chosen widget is placed.
        waitFor({ AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, ActiveTicketsWidgetReceiver::class.java)).size == 1 })
    }
}
