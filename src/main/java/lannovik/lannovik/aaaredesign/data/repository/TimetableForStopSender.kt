/*
 * Bridges a flow of wrapped API responses into a producer channel: successes are unwrapped to
 * their inner data, errors keep only their message, and any other Resource state is not forwarded.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStopWithRoutes

internal class TimetableForStopSender(
    private val scope: ProducerScope<Resource<TimetableStopWithRoutes?>>
) : FlowCollector<Resource<BaseResponse<TimetableStopWithRoutes>>> {
    override suspend fun emit(value: Resource<BaseResponse<TimetableStopWithRoutes>>) {
        if (value is Resource.Success) {
            // trySend never suspends, so a failed send to a closed or full channel is ignored; a
            // missing outer response still sends Success with null data.
            scope.trySend(
                Resource.Success(data = value.data?.data)
            )
        } else if (value is Resource.Error) {
            scope.trySend(Resource.Error(message = value.message))
        }
    }
}
