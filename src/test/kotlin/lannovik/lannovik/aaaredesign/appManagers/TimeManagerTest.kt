/*
 * Checks TimeManager's time-manipulation check: a server time sent as the x-current-utc string is
 * compared with the device clock. A server time an hour away counts as manipulation and marks the
 * system time invalid, while a matching time does not. TimeManager keeps its sync state between
 * calls, so each test clears it afterwards.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The time-manipulation guard: the device clock against the server's x-current-utc. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeManagerTest {

    /**
     * Formats an instant as a UTC "yyyy-MM-dd HH:mm:ss" string, the form passed to
     * updateFromApiResponse; milliseconds are dropped.
     */
    private fun utc(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    /**
     * TimeManager holds its sync data outside the test instance, so without this one test's server
     * time would carry into the next.
     */
    @After
    fun clear() = TimeManager.clearSyncData(ApplicationProvider.getApplicationContext())

    @Test
    fun aDeviceClockAnHourOffTheServerIsManipulation() {
        // The server is an hour ahead of the device (3 600 000 ms).
        TimeManager.updateFromApiResponse(true, utc(System.currentTimeMillis() + 3_600_000))
        assertTrue(TimeManager.detectTimeManipulation())
        assertTrue(TimeManager.isSystemTimeInvalid())
    }

    @Test
    fun aDeviceClockMatchingTheServerIsTrusted() {
        // The same instant, so the only gap is the sub-second part lost by the seconds-only
        // format.
        TimeManager.updateFromApiResponse(true, utc(System.currentTimeMillis()))
        assertFalse(TimeManager.detectTimeManipulation())
    }
}
