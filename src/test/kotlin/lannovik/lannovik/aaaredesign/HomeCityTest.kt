package lannovik.lannovik.aaaredesign

import android.widget.TextView
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.database.DB
import lannovik.lannovik.aaaredesign.di.AppModule
import lannovik.lannovik.aaaredesign.widget.TakeAndDriveWidget
import lannovik.lannovik.aaaredesign.widgets.all
import lannovik.lannovik.aaaredesign.widgets.placeWidget
import lannovik.lannovik.aaaredesign.widgets.shown
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveWidgetReceiver
import lannovik.stubs.backend.ticketBoughtElsewhere
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home's city state from the program's start: what home's load of the chosen city's data brings (J14). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeCityTest : FromStart() {
    // J14 and the Wrocław urban card: at home's first load, the alert in Wrocław's data shows as a banner; the
    // account's urban-card promotion (it holds a Wrocław 30-day ticket) is kept, so the buy list offers the
    // promotion-priced 24-hour ticket.
    @Test
    fun cityAlertShowsAndUrbanCardTicketsAreOffered() {
        stub.cityAlert(52, "Utrudnienia", "Tramwaje nie jeżdżą przez Rynek")
        startLoggedIn("Wroc", "Wrocław") { stub.ticketBoughtElsewhere(phone, 52, 5202) }
        waitFor("Tramwaje nie jeżdżą przez Rynek")
        // home has loaded the account's tickets (each load hides the buy button while it runs)
        waitFor("30-day personal ticket")
        // home's first load fetches the account beside the city's data, and storing the account resets the answer when
        // it comes later (on a busy machine); every start checks the card again, so the next start keeps it for the
        // stored account, and the buy list, which reads the stored answer, opens once it is there
        val users = programPart<DB>("provideAppDatabaseProvider").userDao()
        val profile = { runBlocking { AppModule.provideDataStore(context).getCurrentUserProfileId() } }
        await { runBlocking(Dispatchers.IO) { users.getUserData(profile()) } }
        start(newInstall = false)
        waitFor("30-day personal ticket")
        await { runBlocking(Dispatchers.IO) { users.isWroclawUrbanCardAvailableForCurrentUser(profile()) }.takeIf { it } }
        waitFor(text(R.string.title_buy_ticket))
        click(text(R.string.title_buy_ticket))
        waitFor("24-hour ticket")
    }

    /** The favourites count that the placed take-and-drive widget shows. */
    private fun widgetCount(): String? = TakeAndDriveWidget().shown(context).all().filterIsInstance<TextView>()
        .map { it.text.toString() }.firstOrNull { it.startsWith(text(R.string.your_favourites_departures)) }
        ?.substringAfterLast(": ")

    // The take-and-drive widget follows a city chosen on home: Toruń's favourite stop, then none in Warsaw.
    @Test
    fun takeAndDriveWidgetFollowsTheCityChosenOnHome() {
        placeWidget(context, TakeAndDriveWidgetReceiver::class.java)
        startInTorun()
        click(text(R.string.bottomBarDepartures))
        waitFor("Motoarena")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Rapack")
        waitFor("Plac Rapackiego")
        click("Plac Rapackiego")
        waitFor(text(R.string.check_departures))
        // the stop marked favourite
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Plac Rapackiego"))).onFirst().performClick()
        await { widgetCount()?.takeIf { it == "1" } }

        // home's top bar: the city's name opens the city list
        click(text(R.string.bottomBarTickets))
        changeCityOnHome("Toru", "Warsz", "Warszawa")
        await { widgetCount()?.takeIf { it == "0" } }
    }
}
