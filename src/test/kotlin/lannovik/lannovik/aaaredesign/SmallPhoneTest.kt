package lannovik.lannovik.aaaredesign

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import lannovik.lannovik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The program on a phone of 360 by 740 dp, drawn natively, walked by touch from the launcher: sign-in, the city
 *  list, the permission sheet and the tabs. Each control touched has a size, lies on the screen and takes the touch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SmallPhoneTest : FromStart() {
    /** Touches [control] at its centre (or, [atStart], a square's width from its start), once it is seen to have a size
     *  and to lie on the screen. */
    private fun touch(control: SemanticsNodeInteraction, atStart: Boolean = false) {
        // the screen comes to rest first (a sheet slides in as its window is laid out)
        repeat(20) { ShadowLooper.idleMainLooper(); compose.mainClock.advanceTimeBy(100); Thread.sleep(20) }
        val node = control.fetchSemanticsNode()
        val bounds = node.boundsInRoot
        val screen = generateSequence(node) { it.parent }.last().boundsInRoot
        assertTrue("0 px: $bounds", bounds.width > 0 && bounds.height > 0)
        assertTrue("off the screen: $bounds", bounds.left >= screen.left && bounds.top >= screen.top &&
            bounds.right <= screen.right && bounds.bottom <= screen.bottom)
        control.performTouchInput { click(if (atStart) Offset(height / 2f, centerY) else center) }
        settle()
    }

    private fun touch(text: String) = touch(compose.onAllNodesWithText(text).onLast())

    @Test
    fun signInAndTabsAreReachedByTouch() {
        start()
        waitFor(text(R.string.login_subTitle))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(phone)
        // The terms checkbox, at its box: the row's text carries the terms' links.
        val terms = compose.onAllNodes(isToggleable()).onFirst()
        touch(terms, atStart = true)
        assertEquals(ToggleableState.On, terms.fetchSemanticsNode().config[SemanticsProperties.ToggleableState])
        touch(text(R.string.continueButton))
        waitFor(text(R.string.login_otpEnterCode))
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(stub.lastSmsCode(phone))
        waitFor(text(R.string.login_shareLocation_title))
        touch(text(R.string.login_shareLocation_maybeLaterButton))
        waitFor(text(R.string.city_changeLateInfo))
        touch(waitFor("Łódź"))
        touch(text(R.string.continueButton))
        waitFor(text(R.string.bottomBarTickets))
        // the sheet asking for the reminders' permissions: notifications, then alarms
        touch(waitFor(text(R.string.skip)))
        waitFor(text(R.string.settings_notificationPermissionAlarmsRemiderTitle))
        touch(text(R.string.skip))
        waitGone(text(R.string.skip))
        touch(text(R.string.bottomBarJourneyPlanner))
        waitFor(text(R.string.from))
        // the planner fills the screen; the system back returns to the tabs
        pressBack()
        touch(waitFor(text(R.string.bottomBarSettings)))
        waitFor(text(R.string.settings_profile))
        touch(text(R.string.bottomBarTickets))
        touch(waitFor(text(R.string.title_buy_ticket)))
        waitFor("minute ticket", "hour ticket")
    }
}
