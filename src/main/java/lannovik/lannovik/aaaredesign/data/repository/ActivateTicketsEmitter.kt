/*
 * Adapts a ProducerScope to the FlowCollector interface: each emitted combined-ticket Resource
 * goes to the scope's channel through trySend, which does not suspend.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource

class ActivateTicketsEmitter(
    private val producerScope: ProducerScope<Resource<CombinedTicketsResult>>
) : FlowCollector<Resource<CombinedTicketsResult>> {
    override suspend fun emit(value: Resource<CombinedTicketsResult>) {
        producerScope.trySend(value)
    }
}
