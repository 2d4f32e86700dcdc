/*
 * Tests BlockadeManager against a real preferences DataStore. The alert tests check which payment
 * methods each alert list disables. The timer tests check that a timed blockade is stored, is read
 * back by a new manager on the same store, and is cleared once its time runs out.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Blockades: the city's payment alerts, and the timed purchase blockade that outlives a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlockadeManagerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for each test, and the nanoTime suffix gives that instance its
     * own file, so no blockade carries over between tests.
     */
    private val store = AppDataStore(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO)) {
        File(context.filesDir, "blockade-${System.nanoTime()}.preferences_pb")
    })

    @Test
    fun cityAlertsDisableTheirPaymentMethodUntilTheyAreGone() = runBlocking {
        val manager = BlockadeManager(store, context)
        // In this test, alerts 11 and 20 disable only BLIK via PayU, and alert 10 disables PayU as
        // a whole.
        manager.activateBlockadesFromCityAlerts(listOf(11, 20).mapToBlockadesFromCityAlerts())
        assertTrue(manager.isBlikPayuDisabled())
        assertFalse(manager.isGlobalPayUDisabled())

        manager.activateBlockadesFromCityAlerts(listOf(10).mapToBlockadesFromCityAlerts())
        assertTrue(manager.isGlobalPayUDisabled())
        // An empty alert list lifts both blockades.
        manager.activateBlockadesFromCityAlerts(emptyList())
        assertFalse(manager.isGlobalPayUDisabled() || manager.isBlikPayuDisabled())
    }

    @Test
    fun aTimedBlockadeShowsItsModalAndCountsDownAgainAfterARestart() = runBlocking {
        BlockadeManager(store, context).run {
            activateBlockade(300, BlockadeType.EXPIRED_BLOCKED_WITH_TIMER)
            assertTrue(showInfoDialog.value)
            assertEquals(context.getString(R.string.blockade_timeLimitPurchaseBlocked_desc), getBlockadeInfo()!!.blockadeMessage)
        }
        // A second manager on the same store stands in for a restart, so it can only know the
        // blockade from what was stored.
        val restarted = BlockadeManager(store, context)
        // A few seconds may pass before the first positive value, so anything from 295 to 300 is
        // accepted.
        assertTrue(withTimeout(5_000) { restarted.remainingTime.first { it > 0 } } in 295..300)
        assertTrue(restarted.hasActiveBlockade())
        // The stored duration stays at the original 300 s while the remaining time counts down.
        assertEquals(300L, restarted.getBlockadeTimeValues()!!.duration)
    }

    @Test
    fun aResetBlockadeOnlyShowsTheModalAndBlocksNothing() = runBlocking {
        val manager = BlockadeManager(store, context)
        // A reset blockade with zero seconds shows the dialog but stores no timer values.
        manager.activateBlockade(0, BlockadeType.EXPIRED_RESET)
        assertTrue(manager.showInfoDialog.value)
        assertFalse(manager.hasActiveBlockade())
        assertNull(manager.getBlockadeTimeValues())
    }

    @Test
    fun aBlockadeEndsWhenItsTimeRunsOut() = runBlocking {
        val manager = BlockadeManager(store, context)
        manager.activateBlockade(2, BlockadeType.EXPIRED_ACTIVATION_BLOCKED_WITH_TIMER)
        // The test waits for the countdown to start before waiting for zero, so a zero emitted
        // before the start does not end the wait.
        withTimeout(4_000) { manager.remainingTime.first { it > 0 }; manager.remainingTime.first { it == 0L } }
        // When the countdown ends, the stored active blockade is emptied.
        assertEquals("", store.activeBlockade())
    }
}
