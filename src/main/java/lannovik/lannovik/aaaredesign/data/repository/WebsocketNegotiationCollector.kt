/*
 * Adapts a stream of WebSocketNegotiation resources for a downstream collector. Loading is passed
 * through unchanged. Error is rebuilt with only its message. A Success with null data is turned
 * into an Error with a fixed message, so downstream only ever receives Success with non-null data.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.payments.WebSocketNegotiation

internal class WebsocketNegotiationCollector<T>(
    private val downstream: FlowCollector<Resource<WebSocketNegotiation>>
) : FlowCollector<Resource<WebSocketNegotiation>> {

    override suspend fun emit(resource: Resource<WebSocketNegotiation>) {
        when (resource) {
            is Resource.Loading -> downstream.emit(Resource.Loading)
            is Resource.Error   -> downstream.emit(Resource.Error(resource.message))
            is Resource.Success -> {
                val payload = resource.data
                if (payload != null) {
                    downstream.emit(Resource.Success(payload))
                } else {
                    downstream.emit(Resource.Error("Brak danych"))
                }
            }
        }
    }
}
