/*
 * Takes the promo price result and, on success, stores the ticket and the final trip, line and
 * stop details on the view model for the purchase. On error it marks the stop data as invalid.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop

/** Inner collector class for calculatePromoPriceByStops(). */
internal class PromoPriceCollector(
    private val vm: TicketPurchaseViewModel,
    private val finalStart: ChubStop?,
    private val finalEnd: String,
    private val tripId: String,
) : FlowCollector<Resource<*>> {
    override suspend fun emit(resource: Resource<*>) {
        when (resource) {
            is Resource.Success<*> -> {
                // An unchecked cast: a Success that carries data of any other type throws
                // ClassCastException here.
                vm.ticketToBuyPromoFromApi = resource.data as TicketTypeEntity?
                vm.finalChubStartStopName = vm.promoChubStartStop?.stopName
                vm.finalChubStartId = finalStart?.stopId
                vm.finalChubEndStopName = vm.promoChubEndStop?.stopName
                vm.finalChubEndId = finalEnd
                vm.finalChubTripId = tripId
                vm.finalChubLineId = vm.promoCHubLine?.lineId
                vm._uiState.update {
                    // Clearing isChubPriceCalculating here and in the error branch ends the price
                    // spinner either way. Loading leaves it as it is.
                    it.copy(
                        isChubPriceCalculating = false,
                        ticketEntity = vm.ticketToBuyPromoFromApi,
                        isStopTicketDataFilledCorrectly = true
                    )
                }
            }

            is Resource.Error -> {
                vm._uiState.update {
                    it.copy(
                        isChubPriceCalculating = false,
                        isStopTicketDataFilledCorrectly = false,
                        error = resource.message
                    )
                }
            }

            is Resource.Loading -> {}
        }
    }
}
