package lannovik.lannovik.aaaredesign

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.stubs.backend.BackendStub
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The onboarding jobs from the launcher activity, against the backend stand-in (J9–J13, J5). */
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

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun loggedOutStartShowsLogin() {
        ActivityScenario.launch(LannovikActivity::class.java)
        waitForText(context.getString(R.string.login_subTitle))
    }
}
