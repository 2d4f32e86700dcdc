/*
 * Accepts back gesture events and discards each one, since emit does nothing.
 */
package unnamed

import androidx.activity.BackEventCompat
import kotlinx.coroutines.flow.FlowCollector

object BackEventCollector: FlowCollector<BackEventCompat> {
    override suspend fun emit(value: BackEventCompat) {
    }
}
