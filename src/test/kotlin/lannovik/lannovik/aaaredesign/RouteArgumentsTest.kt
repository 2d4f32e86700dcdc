package lannovik.lannovik.aaaredesign

import android.content.Intent
import android.net.Uri
import lannovik.lannovik.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A route whose arguments come from outside the UI (the "buy again" link): the running program builds it and its screen reads them.
 *  The activity is singleTask: each link reaches the running program as a new intent, also while another purchase shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RouteArgumentsTest : FromStart() {
    private fun buyAgainLink(id: Int) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://lannovik.example/kup-ponownie?id=$id&cityid=18"))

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
}
