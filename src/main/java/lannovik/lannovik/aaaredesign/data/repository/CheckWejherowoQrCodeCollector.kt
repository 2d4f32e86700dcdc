/*
 * Turns the result of a QR code check into what is sent to a producer, using the user's locally
 * stored codes to decide whether the check can be passed on as it is. Loading states are dropped,
 * and errors are forwarded with their message only. On success it looks up the codes saved for the
 * stored phone number. It either sends the checked data straight on or fetches fresh codes from
 * the API and forwards those results through the same producer.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeCheck
import lannovik.lannovik.aaaredesign.utils.timeUtils.getDateFromStringUTC

class CheckWejherowoQrCodeCollector(
    private val producerScope: ProducerScope<Resource<WejherowoQrCodeCheck>>,
    private val repository: CityRepositoryImpl,
) : FlowCollector<Resource<WejherowoQrCodeCheck>> {
    override suspend fun emit(resource: Resource<WejherowoQrCodeCheck>) {
        when (resource) {
            is Resource.Loading -> return
            is Resource.Error -> producerScope.trySend(Resource.Error(resource.message))
            is Resource.Success -> {
                val phone = repository.appDataStore.userPhone()
                val localQrCode = repository.cityDao.wejherowoQrCodes(phone.toInt())

                val apiTest = resource.data
                // The check is passed on as it is only when the API data is null or neither
                // expiring nor marked invalid, and the local list is null or has a code that is
                // not yet past; an empty local list always leads to a refetch.
                if ((apiTest == null || (apiTest.isExpiring != true && apiTest.isValid != false)) &&
                    (localQrCode == null || localQrCode.isNotEmpty())
                ) {
                    if (
                        localQrCode == null ||
                        localQrCode.any {
                        isValidQrCode(it.apiQrCodeString)
                    }
                    ) {
                        producerScope.trySend(Resource.Success(apiTest))
                        return
                    }
                }

                // Every other case refetches codes using the check's validTill and forwards the
                // results to the same producer, with the original check as inputResource.
                repository.getWejherowoQrCodesFromApi(apiTest?.validTill).collect(
                    ResourceForwardCollector(
                        producerScope = producerScope,
                        inputResource = resource
                    )
                )
            }
        }
    }

    private fun isValidQrCode(apiQrCodeString: String?): Boolean {
        // A null string or a null parse result counts as invalid.
        val localTimeDate = apiQrCodeString?.let { it.getDateFromStringUTC() }
        return localTimeDate != null &&
                !localTimeDate.isBeforeNow
    }

}
