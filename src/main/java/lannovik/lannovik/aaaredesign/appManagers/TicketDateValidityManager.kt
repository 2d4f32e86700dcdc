/*
 * Computes a ticket's last valid day from a start date, a calculation type and a value, and
 * reports it through a callback rather than a return value. If the type or value is missing, or
 * the type is None or unknown, the callback gets null.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.content.Context

import java.util.Calendar

import lannovik.lannovik.aaaredesign.constants.enums.TicketCalendarViewType
import lannovik.lannovik.aaaredesign.constants.enums.ticketCalendarViewType

class TicketDateValidityManager (private val context: Context) {

    fun calculateExpirationDate(
        startDate: Calendar,
        calendarViewType: Int?,
        calculationValue: Int?,
        calculationType: Int?,
        onCalculated: (Calendar?) -> Unit
    ) {
        if (calculationType == null || calculationValue == null) {
            onCalculated(null)
            return
        }

        when (calculationType) {
            CalculationType.Hour.type -> {

            }

            CalculationType.Days.type -> {
                val cal = startDate.clone() as Calendar
                // The start day counts as day one: 10 January with value 7 adds 6 days and ends on
                // 16 January. Cloning leaves the caller's Calendar unchanged.
                cal.add(Calendar.DAY_OF_YEAR, calculationValue - 1)
                onCalculated(cal)
                return
            }

            CalculationType.Months.type -> {
                when (calendarViewType.ticketCalendarViewType()) {
                    TicketCalendarViewType.DAYS -> {
                        val cal = startDate.clone() as Calendar
                        val originalDay = cal.get(Calendar.DAY_OF_MONTH)
                        // 15 March, value 1, becomes 15 April, then 14 April. For 31 January, the
                        // add clamps to the end of February, minus one day gives the 27th or 28th,
                        // and the check below moves it to February's last day.
                        cal.add(Calendar.MONTH, calculationValue)
                        cal.add(Calendar.DAY_OF_MONTH, -1)
                        val isFebruary = cal.get(Calendar.MONTH) == Calendar.FEBRUARY
                        if (isFebruary && originalDay >= 29) {
                            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
                        }
                        onCalculated(cal)
                        return
                    }

                    TicketCalendarViewType.MONTHS -> {
                        // 15 March, value 2: set to 1 March, move to 1 April, then April's last
                        // day, 30 April. The time of day comes from the current clock, not from
                        // startDate.
                        val cal = Calendar.getInstance()
                        cal.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), 1)
                        cal.add(Calendar.MONTH, calculationValue - 1)
                        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
                        onCalculated(cal)
                        return
                    }

                    else -> {
                        onCalculated(null)
                    }
                }
            }

            CalculationType.PREDEFINED.type -> {
                // Do nothing
            }

            CalculationType.None.type -> {
                    onCalculated(null)
                    return
            }
            else -> {
                onCalculated(null)
            }
        }
    }
}
