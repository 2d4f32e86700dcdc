/*
 * Forwards each Resource it receives as a FlowCollector into a ProducerScope's channel using
 * trySend, so emit never suspends. The trySend result is not checked, so an item the channel
 * cannot accept is not delivered.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.payment.GZMVehicleCheckResponse

private class CheckGZMQrCodeCollector(
    private val scope: ProducerScope<Resource<GZMVehicleCheckResponse>>,
) : FlowCollector<Resource<GZMVehicleCheckResponse>> {
    override suspend fun emit(resource: Resource<GZMVehicleCheckResponse>) {
        when (resource) {
            is Resource.Error -> scope.trySend(Resource.Error(resource.message))
            is Resource.Loading -> scope.trySend(Resource.Loading)
            is Resource.Success -> {
                scope.trySend(Resource.Success(resource.data))
            }
        }
    }
}
