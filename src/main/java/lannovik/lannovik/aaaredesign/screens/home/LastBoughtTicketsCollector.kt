/*
 * Copies the last bought ticket types from each Success into the home state, replacing the
 * previous list; Loading and Error leave the previous list as it was.
 */
package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

internal class LastBoughtTicketsCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Resource<List<TicketTypeEntity>>> {
    override suspend fun emit(value: Resource<List<TicketTypeEntity>>) {
        when(value) {
            is Resource.Success -> {
                // A Success carrying null clears the list to empty rather than keeping the old
                // one, so this collector never writes null to lastBoughtTickets.
                value.data?.let { lastBoughtTickets ->
                    viewModel._uiState.update {
                        it.copy(
                            lastBoughtTickets = lastBoughtTickets
                        )
                    }
                } ?: run {
                    viewModel._uiState.update {
                        it.copy(
                            lastBoughtTickets = emptyList()
                        )
                    }
                }
            }

            else -> {

            }
        }
    }
}
