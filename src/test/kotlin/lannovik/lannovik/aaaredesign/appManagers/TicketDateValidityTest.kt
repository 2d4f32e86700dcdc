/*
 * Checks TicketDateValidityManager.calculateExpirationDate by formatting the Calendar it reports
 * as year-month-day. It covers a days ticket counted from its start day, a one-month ticket ending
 * the day before the same date or at month end, and a two-calendar-months ticket running to the
 * end of its last month.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The last day a periodical ticket is valid, from its start day and its type's calculation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketDateValidityTest {

    /**
     * One manager serves every test, built on the Robolectric Application context.
     */
    private val manager = TicketDateValidityManager(ApplicationProvider.getApplicationContext())

    private fun expiry(year: Int, month: Int, day: Int, viewType: Int?, value: Int, type: CalculationType): String {
        var result: Calendar? = null
        // The result is read straight after the call, so this relies on the callback having run
        // before calculateExpirationDate returns; if it hasn't, result!! throws. set(year, month,
        // day) leaves the current time of day in place.
        manager.calculateExpirationDate(Calendar.getInstance().apply { set(year, month, day) }, viewType, value, type.type) { result = it }
        // Calendar.MONTH is zero-based, hence the + 1 (MARCH prints as 03).
        return result!!.let { "%d-%02d-%02d".format(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH)) }
    }

    @Test
    fun aDaysTicketCountsItsStartDayAsDayOne() {
        // Start on the 1st with value 3: days 1, 2 and 3 make the ticket, so it ends on the 3rd,
        // not the 4th.
        assertEquals("2025-03-03", expiry(2025, Calendar.MARCH, 1, null, 3, CalculationType.Days))
    }

    @Test
    fun aMonthFromTheThirtyFirstOfJanuaryEndsOnTheLastDayOfFebruary() {
        // With viewType 1, a month from the 31st has no 31st to end before, so it ends on the last
        // day of the next month (29 in a leap year).
        assertEquals("2024-02-29", expiry(2024, Calendar.JANUARY, 31, 1, 1, CalculationType.Months))
        // A month from the 15th ends on the 14th of the next month.
        assertEquals("2025-02-14", expiry(2025, Calendar.JANUARY, 15, 1, 1, CalculationType.Months))
    }

    @Test
    fun aCalendarMonthsTicketRunsToTheEndOfItsLastMonth() {
        // With viewType 2 and value 2, the starting month counts as the first, so a ticket started
        // mid-March ends on the last day of April.
        assertEquals("2025-04-30", expiry(2025, Calendar.MARCH, 10, 2, 2, CalculationType.Months))
    }
}
