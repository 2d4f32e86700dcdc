/*
 * Holds one immutable snapshot of the see-all section screen: load and error flags, the loaded
 * tickets with a total count, filter data, top padding, toggle visibility and selection, and the
 * sort choice.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.components.views.ToggleSelection
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.models.FilterTicketData

/**
 * Defaults describe the screen before any load: empty lists, zero count, toggle shown with the
 * left option selected, and validity sorting.
 */
data class SeeAllSectionTicketsState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val tickets: List<TicketTypeEntity> = emptyList(),
    val allTicketSize: Int = 0,
    val filtersData: List<FilterTicketData> = emptyList(),
    val topViewPadding: Dp = 0.dp,
    val areFiltersUsed: Boolean = false,
    val showToggle: Boolean = true,
    val showOtherOption: Boolean = false,
    val currentDiscountSelection: ToggleSelection = ToggleSelection.LEFT,
    val sortType: SortOption = SortOption.VALIDITY
)
