/*
 * A cold mapping flow: nothing runs until collect is called. Each source value then passes through
 * a WalletHeaderMappedCollector, which updates the header title and sends an (index, marker) pair
 * to the downstream collector.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapujący wartości źródła przez WalletHeaderMappedCollector.
 */
internal class WalletHeaderMappedFlow(
    private val source: Flow<Any?>,
    private val listState: LazyListState,
    private val context: Context,
    private val walletUiStateDelegate: State<WalletState>,
    private val headerTitleDelegate: MutableState<String>
) : Flow<Pair<Int?, Any?>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int?, Any?>>) {
        // A new wrapping collector is built for every collect call, so separate collections share
        // only the list and state objects passed in.
        source.collect(WalletHeaderMappedCollector(
            collector,
            listState,
            context,
            walletUiStateDelegate,
            headerTitleDelegate
        )
        )
    }
}
