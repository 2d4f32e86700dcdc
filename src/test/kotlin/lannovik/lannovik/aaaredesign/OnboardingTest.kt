package lannovik.lannovik.aaaredesign

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import lannovik.lannovik.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The onboarding jobs from the launcher activity, against the backend stand-in (J9–J12). */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : FromStart() {
    @Before
    fun startProgram() = start()

    @Test
    fun phoneAndIssuedCodeThenCityLeadHome() {
        logIn("500100200")
        chooseCity("Lubl", "Lublin")
    }

    @Test
    fun wrongCodeShowsTheErrorAndStays() {
        sendPhone("500100201")
        val wrong = if (stub.lastSmsCode("500100201") == "000000") "111111" else "000000"
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(wrong)
        waitFor("Niepoprawny kod SMS")
        compose.onNodeWithText(text(R.string.login_otpEnterCode)).assertExists()
    }
}
