/*
 * Stores the ticket list from each successful emission on the view model, then copies that stored
 * value into the UI state. Loading and error emissions change nothing.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

/**
 * Mirrors the city's ticket offer (`ticketsOfferForCity`) into UI state.
 */
internal class TicketOfferCollector(
    private val viewModel: JourneyPlannerViewModel
) : FlowCollector<Resource<List<TicketTypeEntity>>> {

    override suspend fun emit(resource: Resource<List<TicketTypeEntity>>) {
        if (resource is Resource.Success) {
            viewModel.ticketsOfferForCity = resource.data

            // Reads back the field just written, so the UI state and the cached field hold the
            // same list.
            viewModel._uiState.update {
                it.copy(
                    ticketOfferForCity = viewModel.ticketsOfferForCity
                )
            }
        }
    }
}
