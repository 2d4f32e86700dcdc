/*
 * Forwards mark-as-read results into a producer channel: Loading is dropped, Error is re-sent with
 * only its message, and Success wraps a new placeholder object, sent without suspending.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource

internal class MarkNotificationAsReadCollector(
    private val scope: ProducerScope<Any>,
) : FlowCollector<Resource<Void?>> {
    override suspend fun emit(value: Resource<Void?>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Error -> scope.trySend(Resource.Error(value.message))
            is Resource.Success -> scope.trySend(Resource.Success(Any()))
        }
    }
}
