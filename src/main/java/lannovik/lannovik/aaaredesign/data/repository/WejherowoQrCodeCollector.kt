/*
 * Bridges upstream Resource flows into producer channels for the Wejherowo QR code feature.
 * WejherowoQrCodeCollector drops Loading and forwards Error messages. On Success it stores
 * non-empty QR byte data in the city database, keyed by the user's phone number and stamped with
 * the given expiry, and then forwards the data. ResourceForwardCollector relays the outcome of a
 * refresh but substitutes an earlier check result. Both send with trySend, so a closed or full
 * channel does not suspend them and the failed send is dropped.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeCheck
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeData
import lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes

/**
 * qrCodeValidTill is stored as the expiration date of every code this collector saves; a null
 * value is stored as an empty string.
 */
class WejherowoQrCodeCollector(
    private val producer: ProducerScope<Resource<WejherowoQrCodeData>>,
    private val impl: CityRepositoryImpl,
    private val qrCodeValidTill: String?,
) : FlowCollector<Resource<WejherowoQrCodeData>> {
    override suspend fun emit(value: Resource<WejherowoQrCodeData>) {
        when (value) {
            is Resource.Loading -> {}
            is Resource.Error -> producer.trySend(Resource.Error(value.message))
            is Resource.Success -> {
                val qrData = value.data
                val qrCodeByteData = qrData?.qrCodeByteData
                if (!qrCodeByteData.isNullOrEmpty()) {
                    // The stored phone string is parsed with toInt, so a value outside Int range
                    // or with non-digit characters throws here before anything is saved or sent.
                    val phone = impl.appDataStore.userPhone().toInt()
                    impl.cityDao.saveWejherowoQrCode(
                        WejherowoQrCodes(
                            id = phone,
                            data = qrCodeByteData.toByteArray(),
                            expirationDate = qrCodeValidTill ?: "",
                        ),
                    )
                }
                // Success is forwarded whether or not a code was saved, including when the data is
                // null or its byte data is empty.
                producer.trySend(Resource.Success(value.data))
            }
        }
    }
}

/**
 * Called as ResourceForwardCollector by CheckWejherowoQrCodeCollector: once fresh codes are fetched,
 * the check result is passed on.
 */
internal class ResourceForwardCollector(
    private val producerScope: ProducerScope<Resource<WejherowoQrCodeCheck>>,
    private val inputResource: Resource<WejherowoQrCodeCheck>
) : FlowCollector<Resource<*>> {

    /**
     * Loading is dropped and Error forwards only its message. Success ignores the incoming data
     * and sends inputResource's data, so inputResource must be a Success or the cast throws.
     */
    override suspend fun emit(value: Resource<*>) {
        when (value) {
            is Resource.Loading -> {}
            is Resource.Error -> producerScope.trySend(Resource.Error(value.message))
            is Resource.Success -> producerScope.trySend(Resource.Success((inputResource as Resource.Success).data))
        }
    }
}
