package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeCheck
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeData

internal class WejherowoQrCodeCollector<T>(
    private val scope: ProducerScope<Resource<WejherowoQrCodeData>>,
    private val apiResult: Resource<WejherowoQrCodeCheck>
) : FlowCollector<Resource<WejherowoQrCodeData>> {

    /**
     * Loading is dropped and Error forwards only its message. Success ignores the incoming data
     * and sends apiResult's data, so apiResult must be a Success or the cast throws.
     */
    override suspend fun emit(value: Resource<WejherowoQrCodeData>) {
        when (value) {
            is Resource.Loading -> {}
            is Resource.Error -> scope.trySend(Resource.Error(value.message))
            is Resource.Success -> scope.trySend(Resource.Success((apiResult as Resource.Success).data))
        }
    }
}
