/*
 * Asks the repository for a promo ticket price over the part of a line's trip between two chosen
 * stops, and hands the results to a PromoPriceCollector that writes them into the view model. The
 * trip and its stop ids are found by stop name. Missing ids are sent as empty strings rather than
 * stopping the call.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopTicketPriceCheckBody
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop
import lannovik.lannovik.aaaredesign.utils.extensions.findTripByStops
import lannovik.lannovik.aaaredesign.utils.extensions.findTripIdByStops

/** Calculate promo price by stops for a promo trip purchase. */
internal suspend fun TicketPurchaseViewModel.calculatePromoPriceByStops(
    cHubLine: CHubLine,
    startStop: ChubStop,
    endStop: ChubStop,
) {
    // The trip id and the trip object are looked up separately by the same two stop names, so they
    // depend on both helpers choosing the same trip.
    val tripStartStopId = cHubLine.trip.findTripIdByStops(
        startStop.stopName,
        endStop.stopName
    )
    val selectedTrip = cHubLine.trip.findTripByStops(
        startStop.stopName,
        endStop.stopName
    )
    // The non-null `first` and `last` throw NoSuchElementException if the trip has no matching
    // stop. When no trip is found, both stops are null and their ids become empty strings.
    val selectedStartStop =
        selectedTrip?.stopsList?.first { it.stopName == startStop.stopName }
    // The end stop must come after the start stop on the trip
    val selectedEndStop =
        selectedTrip?.stopsList?.last { it.stopName == endStop.stopName && (selectedStartStop?.stopSequence ?: 999) < it.stopSequence }
    val startStopFinalId = selectedStartStop?.stopId ?: ""
    val endStopFinalId = selectedEndStop?.stopId ?: ""
    // -1 is sent as the base ticket id when no ticket has been chosen yet.
    val ticketTypeId =
        ticketToBuy?.ticketId?.toInt() ?: -1
    val chubStopTicketPriceCheckBody = CHubStopTicketPriceCheckBody(
        fromStopId = startStopFinalId,
        toStopId = endStopFinalId,
        tripId = tripStartStopId ?: "",
        baseTicketId = ticketTypeId,
    )
    // `collect` suspends the caller until the repository flow ends, and each emission goes to the
    // collector. The collector gets the start stop object but only the end stop's id.
    cityRepository.calculateAndGetPromoTicket(chubStopTicketPriceCheckBody)
        .collect(PromoPriceCollector(this, selectedStartStop, endStopFinalId, tripStartStopId ?: ""))
}
