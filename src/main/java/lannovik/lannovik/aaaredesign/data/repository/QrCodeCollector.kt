/*
 * Forwards QR code resources into a ProducerScope channel and caches successful QR data along the
 * way. Loading is dropped. A Success with non-empty byte data is first saved through the DAO,
 * keyed by the user's phone with an expiry one hour ahead, and then forwarded. An Error is
 * forwarded with only its message. Forwarding uses trySend, so emit never suspends on a full
 * channel.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeData
import lannovik.lannovik.utils.DateTimeUtil

/**
 * The scope receives the forwarded resources, and the repository supplies the data store and DAO
 * used for caching.
 */
internal class QrCodeCollector<T>(
    private val scope: ProducerScope<Resource<WejherowoQrCodeData>>,
    private val repository: CityRepositoryImpl
) : FlowCollector<Resource<WejherowoQrCodeData>> {

    override suspend fun emit(resource: Resource<WejherowoQrCodeData>) {
        when (resource) {
            is Resource.Loading -> {
                //NOP
            }
            is Resource.Success -> {
                // A Success with null data or empty byte data skips caching but is still forwarded
                // below.
                if (resource.data != null && !resource.data!!.qrCodeByteData.isNullOrEmpty()) {
                    // Cache the QR code for the current user, valid for one hour
                    repository.appDataStore.userPhone().let { phone ->
                        repository.cityDao.saveWejherowoQrCode(
                            WejherowoQrCodes(
                                phone.toInt(),
                                resource.data!!.qrCodeByteData!!.toByteArray(),
                                DateTimeUtil.dateToApiPattern(DateTime.now().plusHours(1))
                            )
                        )
                    }
                }
                // This is sent whether or not anything was cached.
                scope.trySend(Resource.Success(resource.data))
            }
            is Resource.Error -> {
                // Only the message is carried over, and any exception attached to the incoming
                // Error is dropped.
                scope.trySend(Resource.Error(resource.message))
            }
        }
    }

}
