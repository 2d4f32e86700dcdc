/*
 * Adapts a ProducerScope into a FlowCollector, so that a flow of notification results can feed a
 * channel-based flow. Loading is dropped, Error keeps only its message, and Success always carries
 * a non-null list.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase
import lannovik.lannovik.aaaredesign.data.Resource

internal class NotificationDetailsFromJsonCollector(
    private val scope: ProducerScope<Resource<List<NotificationBase>>>
) : FlowCollector<Resource<List<NotificationBase>>> {

    override suspend fun emit(value: Resource<List<NotificationBase>>) {
        when (value) {
            // Loading states are not forwarded to the callback flow
            is Resource.Loading -> { }

            is Resource.Error -> {
                // trySend does not suspend. Its result is ignored, so a value is silently dropped
                // if the channel is closed or cannot accept it.
                scope.trySend(Resource.Error(value.message))
            }

            is Resource.Success -> {
                val data = value.data
                // Null data becomes an empty list, so receivers never get Success(null).
                scope.trySend(Resource.Success(data.orEmpty()))
            }
        }
    }
}
