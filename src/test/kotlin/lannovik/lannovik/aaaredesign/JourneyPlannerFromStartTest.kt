package lannovik.lannovik.aaaredesign

import lannovik.lannovik.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The journey planner tab of Łódź, reached from the launcher activity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class JourneyPlannerFromStartTest : FromStart() {
    private companion object { var users = 0 }
    private val phone = "50072000${users++}"

    private fun startInLodz() {
        start()
        logIn(phone)
        chooseCity("Łód", "Łódź", text(R.string.bottomBarJourneyPlanner))
    }

    @Test
    fun lodzShowsThePlannerTab() {
        startInLodz()
    }
}
