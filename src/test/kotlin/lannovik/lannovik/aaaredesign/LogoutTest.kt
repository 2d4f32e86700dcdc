package lannovik.lannovik.aaaredesign

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.di.AppModule
import lannovik.stubs.backend.devicesSignedOut
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session's end (J5) and the saved-user start (J3), from the launcher activity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LogoutTest : FromStart() {
    private fun startLoggedIn() = startLoggedIn("Lubl", "Lublin")

    @Test
    fun savedUserAndCityOpenHome() {
        startLoggedIn()
        start(newInstall = false)
        waitFor(text(R.string.bottomBarTickets))
        compose.onNodeWithText(text(R.string.login_subTitle)).assertDoesNotExist()
    }

    @Test
    fun signOutFromSettingsReturnsToLoginAndStaysLoggedOut() {
        startLoggedIn()
        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_profile))
        // Sign-out is the settings list's last item.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(5)
        waitFor(text(R.string.signout))
        click(text(R.string.signout))
        waitFor(text(R.string.login_subTitle))
        start(newInstall = false)
        waitFor(text(R.string.login_subTitle))
    }

    @Test
    fun unauthorizedAnswerReturnsToLoginWithTheUserDataGone() {
        startLoggedIn()
        // The next start's first authorised call answers 401.
        stub.devicesSignedOut(phone)
        start(newInstall = false)
        waitFor(text(R.string.login_subTitle))
        assertEquals("", runBlocking { AppModule.provideDataStore(context).userPhone() })
    }
}
