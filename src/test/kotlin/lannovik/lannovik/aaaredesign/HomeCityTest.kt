package lannovik.lannovik.aaaredesign

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotDisplayed
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.swipeLeft
import lannovik.lannovik.R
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

/** Home's city state from the program's start: what home's load of the chosen city's data brings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeCityTest : FromStart() {
    // Home's city data and the Wrocław urban card: at home's first load, the alert in Wrocław's data shows as a banner; the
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
        await { storedAccount { getUserData(it) } }
        start(newInstall = false)
        waitFor("30-day personal ticket")
        await { storedAccount { isWroclawUrbanCardAvailableForCurrentUser(it) }.takeIf { it } }
        waitFor(text(R.string.title_buy_ticket))
        click(text(R.string.title_buy_ticket))
        waitFor("24-hour ticket")
    }

    // Of Lublin's two alerts, the one closed by its close icon leaves home at once and stays gone after a city
    // change and back and after a new start; the other still shows.
    @Test
    fun dismissedCityAlertStaysGone() {
        val kept = "Linia 150 kursuje objazdem"
        val closed = "Przystanek Plac Litewski jest zamknięty"
        stub.cityAlert(23, "Objazd", kept)
        stub.cityAlert(23, "Remont", closed)
        startLoggedIn("Lubl", "Lublin")
        waitFor(closed)
        // the banners are swiped through until the alert's close icon (its one clickable without text) shows
        val closeIcon = hasClickAction() and hasParent(hasText(closed, substring = true)) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        val banners = compose.onNode(hasScrollToIndexAction() and
            hasAnyChild(hasText(closed, substring = true) or hasText(kept, substring = true)))
        repeat(3) {
            if (compose.onAllNodes(closeIcon).onFirst().isNotDisplayed()) { banners.performTouchInput { swipeLeft() }; settle() }
        }
        compose.onNode(closeIcon).performClick()
        waitGone(closed)
        waitFor(kept)

        changeCityOnHome("Lublin", "Toru", "Toruń")
        waitGone(kept)
        changeCityOnHome("Toru", "Lubl", "Lublin")
        waitFor(kept)
        compose.onNodeWithText(closed, substring = true).assertDoesNotExist()

        start(newInstall = false)
        waitFor(kept)
        compose.onNodeWithText(closed, substring = true).assertDoesNotExist()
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
