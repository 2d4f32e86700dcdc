/*
 * Renders one transaction-history entry of a lazy list by index. Each entry after the first gets a
 * centred date heading, followed by one row per transaction position. Headings and rows register
 * as haze sources on the shared HazeState. Clicking a row writes the formatted date and the chosen
 * position into the details state.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import lannovik.lannovik.aaaredesign.components.views.listItems.WalletHistoryListItemView
import lannovik.lannovik.aaaredesign.domain.model.TransactionHistory
import lannovik.lannovik.aaaredesign.domain.model.TransactionPosition
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateWallet

/**
 * Zawartość elementu historii: nagłówek z datą (poza pierwszym elementem) i pozycje transakcji.
 */
class WalletTransactionItemContent(
    private val items: List<TransactionHistory>,
    private val context: Context,
    private val hazeState: HazeState,
    private val customViewHeightDelegate: MutableState<Dp>,
    private val showTransactionDetailsDelegate: MutableState<Pair<String, TransactionPosition>?>
) {
    /**
     * The index must lie inside items, because items[index] throws otherwise.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        // A missing display date becomes an empty string, which is then formatted for both the
        // heading and the click payload.
        val date: String = item.dateDisplayValue ?: ""

        if (index != 0) {
            Text(
                text = date.toFormattedDateWallet(context),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .padding(horizontal = 0.dp, vertical = 8.dp)
                    .hazeSource(hazeState),
                color = LannovikTheme.colors.fgDefault,
                textAlign = TextAlign.Center
            )
        }

        // A null position list draws no rows, but entries after the first still get their heading.
        // The click handler is remembered per item and context.
        item.position?.forEachIndexed { positionIndex, position ->
            val onClick: (TransactionPosition) -> Unit = remember(item, context) {
                { selected ->
                    showTransactionDetailsDelegate.value = Pair(date.toFormattedDateWallet(context), selected)
                }
            }
            // Only the first row of entry 0 takes the custom view height as top padding, so that
            // row recomposes when the height changes. Every other row gets 0.dp.
            WalletHistoryListItemView(
                Modifier.hazeSource(hazeState),
                position,
                topPadding = if (index == 0 && positionIndex == 0) customViewHeightDelegate.value else 0.dp,
                onItemClicked = onClick
            )
        }
    }
}
