/*
 * Supplies a collector for back-gesture events that discards every emitted event without acting on
 * it.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import androidx.activity.BackEventCompat
import kotlinx.coroutines.flow.FlowCollector

private object BackEventCollector : FlowCollector<BackEventCompat> {
    override suspend fun emit(newValue: BackEventCompat) {} // no-op
}
