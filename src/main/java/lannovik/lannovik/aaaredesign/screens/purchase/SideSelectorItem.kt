/*
 * Shows the side number picker on the ticket purchase screen as one lazy list item. It sets up
 * LineSideSelectorView in side mode from the ticket's side rules and the purchase state, and sends
 * entered or scanned side numbers and searches to the view model.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import lannovik.lannovik.aaaredesign.components.checkout.lineSelector.LineSideSelectorView
import lannovik.lannovik.aaaredesign.components.checkout.lineSelector.SelectorType
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketSideData
import lannovik.lannovik.aaaredesign.domain.model.tickets.toSideNumberInputType

internal class SideSelectorItem(
    private val ticketSideNumberData: TicketSideData?,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseState>,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The input type comes from the ticket entity in the state, not from the constructor's
        // side data. Enabled and enter mode both use the constructor data, and each is true only
        // when that data exists and a side pick is not required. The length limits come from the
        // state's custom values, and the scan flag is passed through unchanged.
        LineSideSelectorView(
            selectorType = SelectorType.SIDE,
            initSideNumber = ticketPurchaseState.value.userSelectedSides,
            sideNumberType = ticketPurchaseState.value.ticketEntity?.ticketSideData?.let { it.inputOption.toSideNumberInputType() },
            ticketCityId = ticketPurchaseState.value.ticketEntity?.cityId,
            isEnabled = ticketSideNumberData != null && !ticketSideNumberData.isSidePickRequired,
            maxLength = ticketPurchaseState.value.customSideNumberMaxLength,
            minLength = ticketPurchaseState.value.customSideNumberMinLength,
            isNumericKeyboard = ticketSideNumberData?.isSideNumberNumericOnly == true,
            isEnterMode = ticketSideNumberData != null && !ticketSideNumberData.isSidePickRequired,
            sideNumbers = ticketPurchaseState.value.ticketSidesNumbers,
            isFiltering = ticketPurchaseState.value.isFiltering,
            onCodeValue = { sideNumber, isScanned ->
                ticketPurchaseViewModel.updateSideNumber(sideNumber, isScanned)
            },
            onSearched = { ticketPurchaseViewModel.searchSideNumber(it) }
        )
    }
}
