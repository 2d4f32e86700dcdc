package lannovik.lannovik.aaaredesign.screens.wallet

import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

/**
 * Minimalny collector który tylko zużywa wartości.
 */
internal object WalletScreenIndexCollector : FlowCollector<Pair<Int?, Any?>> {
    /**
     * Discards every value, so collecting into it only drives the upstream flow and its side
     * effects.
     */
    override suspend fun emit(value: Pair<Int?, Any?>) {
    }
}
