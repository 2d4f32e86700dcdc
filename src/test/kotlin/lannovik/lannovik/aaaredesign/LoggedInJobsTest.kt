package lannovik.lannovik.aaaredesign

import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.di.AppModule
import lannovik.lannovik.deviceOnline
import lannovik.stubs.backend.BackendStub
import lannovik.stubs.backend.ticketBoughtElsewhere
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The logged-in jobs reached from the launcher activity through the UI, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoggedInJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        private lateinit var stub: BackendStub
        private var users = 0

        @BeforeClass @JvmStatic
        fun startBackend() {
            stub = BackendStub.start(0)
            System.setProperty("lannovik.backend", stub.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = stub.close()
    }

    private val phone = "50030040${users++}"
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private fun text(id: Int) = context.getString(id)

    /** The screens run endless animations: the clock moves by hand while the backend answers. */
    private fun waitFor(text: String) {
        repeat(300) {
            if (compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()) return settle()
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        throw AssertionError("not shown: $text\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }

    private fun settle() = repeat(15) { compose.mainClock.advanceTimeBy(100); Thread.sleep(20) }

    private fun click(text: String) = compose.onAllNodesWithText(text, substring = true).onFirst().performClick()

    /** Starts the program and logs in through its own login path; [atLogin] runs once the account exists. */
    private fun startLoggedIn(atLogin: () -> Unit = {}) {
        deviceOnline()
        // The app's DataStore is one per process and outlives a test: a new install starts without saved data.
        runBlocking { AppModule.provideDataStore(context).clearAllData() }
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch(LannovikActivity::class.java)
        waitFor(text(R.string.login_subTitle))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(phone)
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onNodeWithText(text(R.string.continueButton)).performClick()
        waitFor(text(R.string.login_otpEnterCode))
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(stub.lastSmsCode(phone))
        waitFor(text(R.string.login_shareLocation_title))
        atLogin()
        click(text(R.string.login_shareLocation_maybeLaterButton))
        waitFor(text(R.string.city_changeLateInfo))
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Toru")
        waitFor("Toruń")
        compose.onAllNodesWithText("Toruń").onLast().performClick()
        compose.onNodeWithText(text(R.string.continueButton)).performClick()
        // Toruń's take-and-drive tab shows once home has loaded the city's data.
        waitFor(text(R.string.bottomBarDepartures))
        if (compose.onAllNodesWithText(text(R.string.skip)).fetchSemanticsNodes().isNotEmpty()) click(text(R.string.skip))
        settle()
    }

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
