/*
 * Bridges a collector of wrapped vehicle responses into a producer channel: each Success is
 * unwrapped to its inner data and sent on, Error is only logged, and other states are dropped.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.util.Log
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerVehicleResponse

internal class VehiclePositionCollector(
    private val scope: ProducerScope<Resource<JourneyPlannerVehicleResponse?>>
) : FlowCollector<Resource<BaseResponse<JourneyPlannerVehicleResponse>>> {
    override suspend fun emit(value: Resource<BaseResponse<JourneyPlannerVehicleResponse>>) {
        when (value) {
            is Resource.Success -> {
                value.data.toString()
                // trySend does not suspend, so a value is lost when the channel is full or closed;
                // a Success with null data sends Success(null).
                scope.trySend(Resource.Success(value.data?.data))
            }
            is Resource.Error -> Log.d("JourneyPlanner", "Vehicle position error: ${value.message}")
            else -> {}
        }
    }
}
