/*
 * Shows the line picker on the ticket purchase screen as one lazy list item. It sets up
 * LineSideSelectorView in line mode from the ticket's line rules and the current purchase state.
 * Every pick, typed code and search goes back to the view model, which updates the state this item
 * reads.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import lannovik.lannovik.aaaredesign.components.checkout.lineSelector.LineSideSelectorView
import lannovik.lannovik.aaaredesign.components.checkout.lineSelector.SelectorType
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLineData

/**
 * The line rules may be null. In that case the picker is disabled, the minimum line count falls
 * back to 1 and maxLength is passed as null.
 */
internal class LineSelectorItem(
    private val ticketLineData: TicketLineData?,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseState>,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The state is read through .value on each recomposition, so the view gets the latest
        // selection and filter results. A typed code becomes a single LineEntity holding the
        // ticket's city id (or -1 with no ticket), -1, the code and an empty string. Typed and
        // picked lines therefore both go through updateSelectedLineNumbers, and the callback's
        // second argument is dropped.
        LineSideSelectorView(
            selectorType = SelectorType.LINE,
            isEnabled = ticketLineData != null && !ticketLineData.isLinePickRequired,
            isNumericKeyboard = ticketLineData?.isLineNumberNumericOnly == true,
            initTypedCode = ticketPurchaseState.value.userSelectedLines?.first()?.name ?: "",
            lineNumbers = ticketPurchaseState.value.ticketLinesNumbers,
            minimumLineToSelect = ticketLineData?.lineNumberCount ?: 1,
            maxLength = ticketLineData?.maxLineLength,
            lastSelectedLines = ticketPurchaseState.value.selectedLinesNumber,
            isFiltering = ticketPurchaseState.value.isFiltering,
            // Closing the list without a choice clears the line search, so the whole list shows next time.
            onDismiss = { ticketPurchaseViewModel.searchLineNumber(null) },
            onCodeValue = { lineNumber, _ ->
                ticketPurchaseViewModel.updateSelectedLineNumbers(
                    listOf(LineEntity(
                        ticketPurchaseState.value.ticketEntity?.cityId ?: -1,
                        -1,
                        lineNumber,
                        "",
                    )))
            },
            onLinesSelected = { lines -> ticketPurchaseViewModel.updateSelectedLineNumbers(lines) },
            onSearched = { ticketPurchaseViewModel.searchLineNumber(it) }
        )
    }
}
