/*
 * Drops stop queries shorter than two characters and forwards the rest to the wrapped collector
 * unchanged.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector

class TimetableStopFilterCollector(private val collector: FlowCollector<String>): FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.length >= 2) {
            collector.emit(value)
        }
    }
}
