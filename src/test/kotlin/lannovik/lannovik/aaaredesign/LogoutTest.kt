package lannovik.lannovik.aaaredesign

import android.app.Activity
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.di.AppModule
import lannovik.lannovik.aaaredesign.utils.notifications.ApplicationInstanceIDService
import lannovik.stubs.backend.devicesSignedOut
import lannovik.stubs.backend.pushExpiryAccepted
import lannovik.stubs.backend.topicsOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The session's end, the saved-user start and the settings' consents, from the launcher activity against the backend stand-in. */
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

    // A tap on a consent's row, not on its switch, switches off the push reminder that the account holds on.
    @Test
    fun consentRowTapSwitchesTheConsentOff() {
        startLoggedIn()
        val push = text(R.string.settings_notificationPermissionPeriodicalRemiderPushTitle)
        fun openNotificationSettings() {
            waitFor(text(R.string.settings_notifications))
            click(text(R.string.settings_notifications))
            waitFor(push)
        }
        val pushSwitch = isToggleable() and hasParent(hasText(push))
        click(text(R.string.bottomBarSettings))
        openNotificationSettings()
        compose.onNode(pushSwitch).assertIsOn()
        click(push)
        waitFor(text(R.string.settings_notificationUpdatedSuccess))
        assertEquals(false, stub.pushExpiryAccepted(phone))
        compose.onNodeWithText(text(R.string.ok)).performClick()
        pressBack()
        waitGone(push)
        openNotificationSettings()
        compose.onNode(pushSwitch).assertIsOff()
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

    /** Waits until the push host holds topics of the account that [ok] accepts. */
    private fun topics(ok: (Set<String>) -> Boolean) {
        repeat(100) { if (ok(stub.topicsOf(phone))) return; settle(); compose.waitForIdle() }
        throw AssertionError("topics at the push host: " + stub.topicsOf(phone))
    }

    // In the run in which the user signs in: the topics reach the push host and follow the city
    // and the language; a LOGOUT push, as FCM delivers it, returns to login.
    @Test
    fun signedInTopicsFollowCityAndLanguageAndLogoutPushEndsTheSession() {
        startLoggedIn()
        topics { "city_23" in it && "lang-en" in it }

        changeCityOnHome("Lublin", "Toru", "Toruń")
        topics { "city_18" in it && "city_23" !in it }

        click(text(R.string.bottomBarSettings))
        waitFor(text(R.string.settings_language))
        click(text(R.string.settings_language))
        // The system's app-language settings: Polish is chosen there, then back to the program.
        RuntimeEnvironment.setQualifiers("+pl")
        onActivity { shadowOf(it).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, null) } }
        topics { "lang-pl" in it && "lang-en" !in it }

        Robolectric.buildService(ApplicationInstanceIDService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("PushType" to "Logout")).build())
        waitFor(text(R.string.login_subTitle))
        assertEquals("", runBlocking { AppModule.provideDataStore(context).userPhone() })
    }
}
