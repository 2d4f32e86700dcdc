package lannovik.lannovik.aaaredesign

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import lannovik.lannovik.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A route whose arguments come from outside the UI (the "buy again" link): the running program builds it and its screen reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RouteArgumentsTest : FromStart() {
    @Test
    fun buyAgainLinkOpensThePurchaseOfItsTicket() {
        start()
        logIn("500710002")
        chooseCity("Toru", "Toruń", text(R.string.bottomBarDepartures))
        ActivityScenario.launch<LannovikActivity>(Intent(context, LannovikActivity::class.java)
            .setData(Uri.parse("https://lannovik.example/kup-ponownie?id=3703&cityid=18")))
        waitFor(text(R.string.ticketPurchase_total))
        waitFor("24-hour ticket")
    }
}
