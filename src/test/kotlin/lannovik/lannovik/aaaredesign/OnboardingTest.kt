package lannovik.lannovik.aaaredesign

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import java.net.URL
import lannovik.lannovik.FusedLocationStandIn
import lannovik.lannovik.GeocoderStandIn
import lannovik.lannovik.R
import lannovik.lannovik.deviceAt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Onboarding from the launcher activity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OnboardingTest : FromStart() {
    /**
     * Runs before every test, so each one begins at the program's first screen.
     */
    @Before
    fun startProgram() = start()

    @Test
    fun phoneAndIssuedCodeThenCityLeadHomeAndARecreatedActivityStaysThere() {
        logIn("500100200")
        chooseCity("Lubl", "Lublin")
        // The activity is recreated after the city is chosen, so the home screen must come back
        // from the saved state.
        recreate()
        // waitFor returns whichever text appears first, so this fails if the recreated activity
        // falls back to the location step.
        assertEquals(text(R.string.bottomBarTickets), waitFor(text(R.string.bottomBarTickets), text(R.string.login_shareLocation_title)))
    }

    @Test
    fun wrongCodeShowsTheErrorAndStays() {
        sendPhone("500100201")
        val wrong = if (stub.lastSmsCode("500100201") == "000000") "111111" else "000000"
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(wrong)
        waitFor("Niepoprawny kod SMS")
        compose.onNodeWithText(text(R.string.login_otpEnterCode)).assertExists()
    }

    @Test
    fun theCountryListKeepsTheCountriesOfALetterThatAnAccentedOneFollows() {
        waitFor(text(R.string.login_subTitle))
        click("+48")
        // "Åland Islands" comes right after "Afghanistan": its group must not take the place of the A group.
        waitFor("Afghanistan")
    }

    @Test
    @Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
    fun cityFoundOutsideTheAppIsReported() {
        // With toCityList false, logIn stops at the location-sharing step instead of moving on to
        // the city list.
        logIn("500710001", toCityList = false)
        // The shadows from the Config place the device at these coordinates, and the geocoder
        // names the place Zamość.
        deviceAt(50.7231, 23.2519, "Zamość")
        click(text(R.string.login_shareLocation_shareButton))
        waitFor(context.getString(R.string.login_foundCity, "Zamość"))
        click(text(R.string.login_foundCity_notAvailable_notifyAboutAvailability))
        waitFor(text(R.string.login_foundCity_notAvailable_reportTitle))
        val reports = URL(stub.url() + "/_control/reports").readText()
        assertTrue(reports, reports.contains("\"CityName\":\"Zamość\"") && reports.contains("50.7231"))
    }
}
