/*
 * Checks that the first `getUdid` call on a fresh device creates an id. It also checks that the id
 * is written to `SharedPreferencesManager` and that a second call returns the same one.
 */
package lannovik.lannovik.cache

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import lannovik.lannovik.repositories.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older version's user store, read by the login migration: a device id is generated once and kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegacyUserStoreTest {

    @Test
    fun aDeviceWithoutAStoredIdGetsOneGeneratedAndStored() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val udid = UserRepository.getUdid(context)

        // Lowercase hex in groups of 8-4-4-4-12, the string form of a UUID.
        assertTrue(udid.matches(Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")))
        // The id read straight from shared preferences shows it was stored on the first call.
        assertEquals(udid, SharedPreferencesManager.getDeviceUDID(context))
        // A second call returns the stored id rather than generating a new one.
        assertEquals(udid, UserRepository.getUdid(context))
    }
}
