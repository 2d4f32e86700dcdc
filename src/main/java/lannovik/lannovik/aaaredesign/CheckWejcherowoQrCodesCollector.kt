/*
 * Serves as one shared collector for every QR code check result, matching each emission by result
 * kind without writing to any field or calling into other components.
 */
package lannovik.lannovik.aaaredesign

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeCheck

/**
 * Kolektor wyniku sprawdzenia kodów QR biletów Wejherowa; wynik jest tylko odczytywany.
 */
internal object CheckWejcherowoQrCodesCollector : FlowCollector<Resource<WejherowoQrCodeCheck>> {
    override suspend fun emit(value: Resource<WejherowoQrCodeCheck>) {
        when (value) {
            is Resource.Success -> value.data.toString()
            is Resource.Error -> value.message
            is Resource.Loading -> Unit
        }
    }
}
