/*
 * Collects back-gesture events from a flow and discards each one without acting on it.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.activity.BackEventCompat
import kotlinx.coroutines.flow.FlowCollector

private object BackEventCollector : FlowCollector<BackEventCompat> {
    override suspend fun emit(value: BackEventCompat) = Unit
}
