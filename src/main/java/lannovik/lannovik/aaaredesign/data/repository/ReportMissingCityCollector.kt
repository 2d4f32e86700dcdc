/*
 * Adapts a flow of Resource<Void> results from reporting a missing city into a downstream
 * collector, forwarding Loading, emitting Success(null), and prefixing error messages.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource

internal class ReportMissingCityCollector<T : Any>(
    private val downstream: FlowCollector<Resource<*>>,
) : FlowCollector<Resource<Void>> {
    override suspend fun emit(value: Resource<Void>) {
        when (value) {
            is Resource.Loading -> downstream.emit(Resource.Loading)
            is Resource.Success -> downstream.emit(Resource.Success(null))
            is Resource.Error -> downstream.emit(Resource.Error("Failed to report missing city: ${value.message}"))
        }
    }
}
