/*
 * Turns each emission of a ticket-type resource flow into view-model state. On success it stores
 * the tickets, logs them as a viewed item list, decides whether the normal/reduced discount toggle
 * applies, fills filteredTickets to match, pushes the derived values into _uiState and then calls
 * generateFilters. Errors clear loading and set the error flag, and Loading emissions change
 * nothing. Every step reads or mutates lists and fields owned by the view model passed in, so the
 * result depends on what those lists already hold.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.analitics.toAnalyticsItems
import lannovik.lannovik.aaaredesign.components.views.ToggleSelection
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.isNormalTicket
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.isReducedTicket

internal class SectionTicketsCollector(private val viewModel: SeeAllSectionTicketsViewModel) : FlowCollector<Resource<List<TicketTypeEntity>>> {
    override suspend fun emit(value: Resource<List<TicketTypeEntity>>) {
            when (value) {
                is Resource.Success -> {
                    viewModel.allTicketsList.addAll((value as Resource.Success<List<TicketTypeEntity>>).data)
                    viewModel.lannovikAnalitycs.logViewItemList(viewModel.allTicketsList.toAnalyticsItems())
                    val hasNormalTickets = viewModel.allTicketsList.any { it.isNormalTicket }
                    val hasReducedTickets = viewModel.allTicketsList.any { it.isReducedTicket }
                    // The toggle appears only when both kinds are present; for example, two normal
                    // tickets and no reduced ones give false, so the else branch shows every
                    // ticket unfiltered.
                    val showDiscountToggle = hasNormalTickets && hasReducedTickets
                    if (showDiscountToggle) {
                        // Must run before the copy below, which reads preFilteredTickets and
                        // preFilteredTicketsWithUnknownDiscount.
                        viewModel.applyDiscountPreFilter(viewModel.isReducedSelected)
                        viewModel.filteredTickets.clear()
                        viewModel.filteredTickets.addAll(viewModel.preFilteredTickets)
                        viewModel.filteredTickets.addAll(viewModel.preFilteredTicketsWithUnknownDiscount)
                        val hasUnknownDiscount = viewModel.preFilteredTicketsWithUnknownDiscount.isNotEmpty()
                        // A normal choice maps to LEFT, and a reduced choice maps to CENTER when
                        // unknown-discount tickets exist, otherwise RIGHT; for example,
                        // isReducedSelected true with an empty unknown list gives RIGHT.
                        viewModel.currentDiscountSelection = if (!viewModel.isReducedSelected) {
                            ToggleSelection.LEFT
                        } else if (hasUnknownDiscount) {
                            ToggleSelection.CENTER
                        } else {
                            ToggleSelection.RIGHT
                        }
                    } else {
                        // The pre-filter lists are emptied, so showOtherOption stays
                        // false and no stale pre-filter remains.
                        viewModel.preFilteredTickets.clear()
                        viewModel.preFilteredTicketsWithUnknownDiscount.clear()
                        viewModel.filteredTickets.clear()
                        viewModel.filteredTickets.addAll(viewModel.allTicketsList)
                        viewModel.currentDiscountSelection = ToggleSelection.LEFT
                    }
                    // topViewPadding is the medium app bar's expanded height when any ticket
                    // remains after filtering, otherwise 0.dp; showOtherOption needs both the
                    // toggle and at least one unknown-discount ticket.
                    viewModel._uiState.update { it.copy(isError = false, allTicketSize = viewModel.allTicketsList.size, topViewPadding = if (viewModel.filteredTickets.isNotEmpty()) TopAppBarDefaults.MediumAppBarExpandedHeight else 0.dp, showToggle = showDiscountToggle, showOtherOption = showDiscountToggle && viewModel.preFilteredTicketsWithUnknownDiscount.isNotEmpty(), currentDiscountSelection = viewModel.currentDiscountSelection) }
                    viewModel.generateFilters()
                }
                is Resource.Error -> viewModel._uiState.update { it.copy(isLoading = false, isError = true) }
                is Resource.Loading -> {}
            }
        }
}
