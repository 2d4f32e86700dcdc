/*
 * Forwards Resource values into a callbackFlow producer using trySend, which does not suspend and
 * whose result is ignored. A value is dropped whenever the channel cannot accept it.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource

internal class TopicRegistrationCollector(private val callbackFlow: ProducerScope<Resource<Void?>>) :
    FlowCollector<Resource<Void?>> {
    override suspend fun emit(value: Resource<Void?>) {
        when (value) {
            is Resource.Success -> {
                callbackFlow.trySend(Resource.Success(value.data))
            }

            is Resource.Error -> {
                // Receivers get an Error without the original message or exception.
                callbackFlow.trySend(Resource.Error(""))
            }

            else -> {
                callbackFlow.trySend(Resource.Loading)
            }
        }
    }
}
