/*
 * Declares a collector that accepts each all-departures resource emitted to it and discards it, so
 * a flow can be collected without reacting to its values.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.AllDeparturesResponse

private object AllCityStopsCollector : FlowCollector<Resource<BaseResponse<AllDeparturesResponse>>> {
    override suspend fun emit(value: Resource<BaseResponse<AllDeparturesResponse>>) {}
}
