package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import lannovik.lannovik.aaaredesign.components.checkout.lineSelector.LineSideSelectorView
import lannovik.lannovik.aaaredesign.components.checkout.lineSelector.SelectorType
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLineData

/**
 * Line picker row for a lazy list. Its inputs are only enabled when line data exists and no line
 * pick is required.
 */
private class LineSelectorItem(
    private val ticketLineData: TicketLineData?,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseUiState>,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // A non-null userSelectedLines must hold at least one line, because first() throws on an
        // empty list.
        LineSideSelectorView(
            type = SelectorType.LINE,
            isElementsEnabled = ticketLineData != null && !ticketLineData.isLinePickRequired,
            isNumericOnly = ticketLineData?.isLineNumberNumericOnly == true,
            lineNumber = ticketPurchaseState.value.userSelectedLines?.first()?.name ?: "",
            lineNumbers = ticketPurchaseState.value.ticketLinesNumbers,
            lineNumberCount = ticketLineData?.lineNumberCount ?: 1,
            customSideNumberMaxLength = ticketLineData?.maxLineLength,
            selectedLines = ticketPurchaseState.value.selectedLinesNumber,
            isFilteringLinesSides = ticketPurchaseState.value.isFiltering,
            onClick = ResetLineSelection(ticketPurchaseViewModel),
            onDone = { lineNumber, _ ->
                ticketPurchaseViewModel.updateSelectedLineNumbers(
                    listOf(LineEntity(
                        ticketPurchaseState.value.ticketEntity?.cityId ?: -1,
                        -1,
                        lineNumber,
                        "",
                    )))
            },
            onAllLinesChanged = { lines -> ticketPurchaseViewModel.updateSelectedLineNumbers(lines) },
            onFilterChanged = ticketPurchaseViewModel::searchLineNumber
        )
    }
}
