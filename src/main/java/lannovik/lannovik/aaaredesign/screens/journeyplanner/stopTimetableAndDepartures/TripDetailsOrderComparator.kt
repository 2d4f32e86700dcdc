/*
 * Orders trip stops by ascending orderNumber through compareValues; LoadTripDetailsCollector sorts
 * with it before storing them.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import kotlin.comparisons.compareValues

import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails

internal class TripDetailsOrderComparator : Comparator<TripDetails> {
    override fun compare(first: TripDetails, second: TripDetails): Int =
        compareValues(first.orderNumber, second.orderNumber)
}
