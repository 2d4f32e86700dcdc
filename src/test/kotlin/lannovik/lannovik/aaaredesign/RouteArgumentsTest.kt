package lannovik.lannovik.aaaredesign

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.enums.DeepLinkBehavior
import lannovik.lannovik.aaaredesign.di.AppModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A route whose arguments come from outside the UI (the "buy again" link): the running program builds it and its screen reads them.
 *  The activity is singleTask: each link reaches the running program as a new intent, also while another purchase shows.
 *  A campaign link stores in the DataStore its link behaviour (the ticket list it is for). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RouteArgumentsTest : FromStart() {
    private fun buyAgainLink(id: Int) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://lannovik.example/kup-ponownie?id=$id&cityid=18"))

    private fun campaignLink(path: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://tickets.example/$path?utm_source=newsletter&utm_medium=email&utm_campaign=spring"))

    private fun storedLinkBehaviourIs(behaviour: DeepLinkBehavior) =
        await { runBlocking { AppModule.provideDataStore(context).afterClickAppLinkBehavior() }.takeIf { it == behaviour.behavior } }

    @Test
    fun buyAgainLinkOpensThePurchaseOfItsTicket() {
        start()
        logIn("500710002")
        chooseCity("Toru", "Toruń", text(R.string.bottomBarDepartures))
        newIntent(buyAgainLink(3703))
        waitFor(text(R.string.ticketPurchase_total))
        waitFor("24-hour ticket")
        newIntent(buyAgainLink(3704))
        waitFor("PLN110.00")
    }

    // Each campaign link that reaches the running program stores its own behaviour, as at a cold start, not the previous intent's.
    @Test
    fun campaignLinksToTheRunningProgramStoreTheirOwnBehaviour() {
        startInTorun()
        newIntent(campaignLink("periodical-tickets"))
        storedLinkBehaviourIs(DeepLinkBehavior.GO_TO_PERIODICAL_TICKETS)
        newIntent(campaignLink("single-tickets"))
        storedLinkBehaviourIs(DeepLinkBehavior.GO_TO_SINGLE_TICKETS)
    }
}
