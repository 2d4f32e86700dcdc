package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import lannovik.lannovik.aaaredesign.components.checkout.lineSelector.LineSideSelectorView
import lannovik.lannovik.aaaredesign.components.checkout.lineSelector.SelectorType
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketSideData
import lannovik.lannovik.aaaredesign.domain.model.tickets.toSideNumberInputType

/**
 * Side picker row. Unlike the line row, its max length comes from the UI state rather than from
 * the side data.
 */
private class SideSelectorItem(
    private val ticketSideNumberData: TicketSideData?,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseUiState>,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // isElementsEnabled and isSidePickEnabled use the same condition. sideNumberInputType
        // stays null when the ticket entity or its side data is missing.
        LineSideSelectorView(
            type = SelectorType.SIDE,
            sideNumber = ticketPurchaseState.value.userSelectedSides,
            sideNumberInputType = ticketPurchaseState.value.ticketEntity?.ticketSideData?.let { it.inputOption.toSideNumberInputType() },
            cityId = ticketPurchaseState.value.ticketEntity?.cityId,
            isElementsEnabled = ticketSideNumberData != null && !ticketSideNumberData.isSidePickRequired,
            customSideNumberMaxLength = ticketPurchaseState.value.customSideNumberMaxLength,
            customSideNumberMinLength = ticketPurchaseState.value.customSideNumberMinLength,
            isNumericOnly = ticketSideNumberData?.isSideNumberNumericOnly == true,
            isSidePickEnabled = ticketSideNumberData != null && !ticketSideNumberData.isSidePickRequired,
            sideNumbers = ticketPurchaseState.value.ticketSidesNumbers,
            isFilteringLinesSides = ticketPurchaseState.value.isFiltering,
            onDone = { sideNumber, isScanned ->
                ticketPurchaseViewModel.updateSideNumber(sideNumber, isScanned)
            },
            onFilterChanged = ticketPurchaseViewModel::searchSideNumber
        )
    }
}
