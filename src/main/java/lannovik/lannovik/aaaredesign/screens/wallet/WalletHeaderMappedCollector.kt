package lannovik.lannovik.aaaredesign.screens.wallet

import android.content.Context
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateWallet

/**
 * Mapuje LazyListLayoutInfo na parę (indeks pierwszego widocznego elementu, znacznik)
 * i przy okazji ustawia tytuł nagłówka na datę pierwszej widocznej transakcji.
 */
internal class WalletHeaderMappedCollector(
    private val collector: FlowCollector<Pair<Int?, Any?>>,
    private val listState: LazyListState,
    private val context: Context,
    private val walletUiStateDelegate: State<WalletState>,
    private val headerTitleDelegate: MutableState<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException if the source emits anything but LazyListLayoutInfo.
        val info = (value as LazyListLayoutInfo).visibleItemsInfo.firstOrNull()
        // Gdy brak widocznych elementów, znacznik to true; w przeciwnym razie Unit
        val marker: Any = if (info != null) Unit else true
        // The title comes from listState.firstVisibleItemIndex, not info.index; an index past the
        // transaction list gives an empty string before formatting.
        headerTitleDelegate.value = (walletUiStateDelegate.value.listOfTransaction.getOrNull(listState.firstVisibleItemIndex)
            ?.dateDisplayValue ?: "").toFormattedDateWallet(context)
        // The title is set before downstream emission, and the index is null only when no item is
        // visible.
        collector.emit(Pair(info?.index, marker))
    }
}
