package lannovik.lannovik.aaaredesign.appManagers

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlockadeManagerTest {
    // A timed blockade is stored, so a manager started later (the app's next start) resumes its
    // countdown; one whose end has passed is removed from storage instead.
    @Test
    fun storedBlockadeResumesAfterRestartAndAnEndedOneIsCleared() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val store = AppDataStore(PreferenceDataStoreFactory.create { File(context.filesDir, "blockade.preferences_pb") })
        BlockadeManager(store, context).activateBlockade(300, BlockadeType.EXPIRED_BLOCKED_WITH_TIMER)

        val restarted = BlockadeManager(store, context)
        val left = withTimeout(5_000) { restarted.remainingTime.first { it > 0 } }
        assertTrue("$left", left in 295..300)
        assertTrue(restarted.hasActiveBlockade())

        store.updateBlockade(Gson().toJson(Blockade(true, 0, 60, 60_000, BlockadeType.EXPIRED_BLOCKED_WITH_TIMER)))
        BlockadeManager(store, context)
        withTimeout(5_000) { while (store.activeBlockade().isNotEmpty()) Thread.sleep(20) }
        assertEquals("", store.activeBlockade())
    }
}
