package lannovik.lannovik.aaaredesign

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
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
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.service.PaymentStandInActivity
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.di.AppModule
import lannovik.lannovik.FcmTokenStandIn
import lannovik.lannovik.deviceInPoland
import lannovik.stubs.backend.BackendStub
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Tests of the program started from its launcher activity and driven through its UI, against the backend stand-in. */
@Config(shadows = [FcmTokenStandIn::class])
abstract class FromStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var stub: BackendStub
        private var users = 0

        @BeforeClass @JvmStatic
        fun startBackend() {
            stub = BackendStub.start(0)
            System.setProperty("lannovik.backend", stub.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = stub.close()
    }

    /** A new account's phone number for each test (the stand-in keeps its accounts for the whole class). */
    val phone = "5009%05d".format(users++)

    val context: Context get() = ApplicationProvider.getApplicationContext()
    fun text(id: Int) = context.getString(id)

    /** Waits until one of [texts] shows and returns it. The screens run endless animations: the clock moves by hand
     *  while the backend answers. */
    fun waitFor(vararg texts: String): String {
        repeat(300) {
            texts.firstOrNull { compose.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isNotEmpty() }
                ?.let { settle(); return it }
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        throw AssertionError("not shown: ${texts.joinToString(" / ")}\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }

    /** Waits until nothing shows [text]. */
    fun waitGone(text: String) {
        repeat(300) {
            if (compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()) return
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        throw AssertionError("still shown: $text\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }

    /** Lets the screen change finish (the previous screen leaves the tree). */
    fun settle() = repeat(15) { compose.mainClock.advanceTimeBy(100); Thread.sleep(20) }

    fun click(text: String) = compose.onAllNodesWithText(text, substring = true).onFirst().performClick()

    /** Taps the top bar's back arrow (a bare icon at the screen's top left). */
    fun tapBackArrow() {
        compose.onNode(hasClickAction() and SemanticsMatcher("back arrow") {
            it.boundsInRoot.left == 0f && it.boundsInRoot.top <= 0f && it.boundsInRoot.width > 0 &&
                SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }).performClick()
        settle()
    }

    private var scenario: ActivityScenario<LannovikActivity>? = null
    /** The intent the activity started with, kept when [newIntent] replaces it: ActivityScenario follows its activity by it. */
    private var launchIntent: Intent? = null

    /** Starts the program online, closing the activity of a previous start; [newInstall] first drops all that the app's DataStore (one per process) saved (a
     *  new install has none: the app's own clearAllData keeps some, e.g. each city's last purchase date). */
    fun start(newInstall: Boolean = true) {
        closeProgram()
        launchIntent = null
        deviceInPoland()
        if (newInstall) runBlocking { AppModule.provideDataStore(context).dataStore.edit { it.clear() } }
        compose.mainClock.autoAdvance = false
        scenario = ActivityScenario.launch(LannovikActivity::class.java)
    }

    /** Runs [block] on the program's activity (as the host would act on it: results of other apps' screens). */
    fun onActivity(block: (LannovikActivity) -> Unit) { scenario!!.onActivity(block) }

    /** Recreates the activity, as a configuration change does (the app's language chosen in the system, the theme). */
    fun recreate() {
        scenario!!.recreate()
        settle()
    }

    /** Hands the running program [intent] as Android hands a new intent to its running singleTask activity. */
    fun newIntent(intent: Intent) {
        scenario!!.onActivity {
            launchIntent = launchIntent ?: it.intent
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent)
        }
        settle()
    }

    /** The system back, as the activity gets it. */
    fun pressBack() {
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle()
    }

    /** Waits for the PayU screen that the program opens and hands the program its answer, [status] (the stand-in
     *  answers cancelled unless a test sets another), as Android returns a screen's result. */
    fun payUAnswers(status: WebPaymentStatus) {
        repeat(300) {
            var opened = false
            scenario!!.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivityForResult ?: return@onActivity
                WebPaymentService.nextResult = status
                val screen = shadowOf(Robolectric.buildActivity(PaymentStandInActivity::class.java, started.intent).create().get())
                shadowOf(activity).receiveResult(started.intent, screen.resultCode, screen.resultIntent)
                opened = true
            }
            if (opened) return settle()
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        throw AssertionError("no PayU screen opened")
    }

    /** The activity ends with its test: its endless animations would keep the next test's Compose from idling. */
    @After
    fun closeProgram() {
        launchIntent?.let { launched -> scenario?.onActivity { it.intent = launched } }
        scenario?.close()
    }

    /** Sends [phone] from the login screen and waits for the code screen. */
    fun sendPhone(phone: String) {
        waitFor(text(R.string.login_subTitle))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(phone)
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onNodeWithText(text(R.string.continueButton)).performClick()
        waitFor(text(R.string.login_otpEnterCode))
    }

    /** Logs in with the code that the stand-in issued; [atLogin] runs once the account exists, then the city list shows
     *  ([toCityList] false: the city choice stays at its first step, sharing the location). */
    fun logIn(phone: String, atLogin: () -> Unit = {}, toCityList: Boolean = true) {
        sendPhone(phone)
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(stub.lastSmsCode(phone))
        waitFor(text(R.string.login_shareLocation_title))
        atLogin()
        if (!toCityList) return
        click(text(R.string.login_shareLocation_maybeLaterButton))
        waitFor(text(R.string.city_changeLateInfo))
    }

    /** Searches the city list for [search], chooses [city] and continues to home until [loaded] shows, past the tutorial if one shows. */
    fun chooseCity(search: String, city: String, loaded: String = text(R.string.bottomBarTickets)) {
        // The list loads first: its load shows every city again, dropping a search typed before it.
        waitFor(city)
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(search)
        waitFor(city)
        // Searched again: a list loaded after the first search shows every city again.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(search)
        settle()
        compose.onAllNodesWithText(city).onLast().performClick()
        settle()
        compose.onNodeWithText(text(R.string.continueButton)).performClick()
        waitFor(loaded)
        if (compose.onAllNodesWithText(text(R.string.skip)).fetchSemanticsNodes().isNotEmpty()) click(text(R.string.skip))
        settle()
    }

    /** Changes the city from home's top bar: the [current] city's name opens the city list, where [city] is searched
     *  for by [search] and chosen. */
    fun changeCityOnHome(current: String, search: String, city: String) {
        waitFor(current)
        click(current)
        waitFor(city)
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(search)
        settle()
        compose.onAllNodesWithText(city).onLast().performClick()
    }

    /** Pays on the PayU stand-in's payment screen that the purchase opened: the test has the payment succeed there and
     *  the payment provider report the order paid to the backend stand-in. */
    fun payOnPayU() {
        payUAnswers(WebPaymentStatus.SUCCESS)
        stub.markPaid(stub.lastOrderId(phone))
    }

    /** Starts the program as a new install, logs [phone] in ([atLogin] as in [logIn]) and chooses [city] as in [chooseCity]. */
    fun startLoggedIn(search: String, city: String, loaded: String = text(R.string.bottomBarTickets), atLogin: () -> Unit = {}) {
        start()
        logIn(phone, atLogin)
        chooseCity(search, city, loaded)
    }

    /** Starts logged in as in [startLoggedIn], in Toruń (its take-and-drive tab shows once the city's data is loaded). */
    fun startInTorun(atLogin: () -> Unit = {}) = startLoggedIn("Toru", "Toruń", text(R.string.bottomBarDepartures), atLogin)
}
