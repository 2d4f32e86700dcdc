package lannovik.lannovik.aaaredesign

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lannovik.lannovik.R
import lannovik.lannovik.deviceOnline
import lannovik.stubs.backend.BackendStub
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The onboarding jobs from the launcher activity, against the backend stand-in (J9–J12). */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        private lateinit var stub: BackendStub

        @BeforeClass @JvmStatic
        fun startBackend() {
            stub = BackendStub.start(0)
            System.setProperty("lannovik.backend", stub.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = stub.close()
    }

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

    /** Lets the screen change finish (the previous screen leaves the tree). */
    private fun settle() = repeat(15) { compose.mainClock.advanceTimeBy(100); Thread.sleep(20) }

    @Before
    fun start() {
        deviceOnline()
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch(LannovikActivity::class.java)
    }

    private fun sendPhone(phone: String) {
        waitFor(text(R.string.login_subTitle))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(phone)
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onNodeWithText(text(R.string.continueButton)).performClick()
        waitFor(text(R.string.login_otpEnterCode))
    }

    private fun logInToHome(phone: String) {
        sendPhone(phone)
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(stub.lastSmsCode(phone))
        waitFor(text(R.string.login_shareLocation_title))
        compose.onNodeWithText(text(R.string.login_shareLocation_maybeLaterButton)).performClick()
        waitFor("Lublin")
        compose.onNodeWithText("Lublin").performClick()
        settle()
        compose.onNodeWithText(text(R.string.continueButton)).performClick()
        waitFor(text(R.string.bottomBarTickets))
    }

    @Test
    fun phoneAndIssuedCodeThenCityLeadHome() = logInToHome("500100200")

    @Test
    fun wrongCodeShowsTheErrorAndStays() {
        sendPhone("500100201")
        val wrong = if (stub.lastSmsCode("500100201") == "000000") "111111" else "000000"
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(wrong)
        waitFor("Niepoprawny kod SMS")
        compose.onNodeWithText(text(R.string.login_otpEnterCode)).assertExists()
    }
}
