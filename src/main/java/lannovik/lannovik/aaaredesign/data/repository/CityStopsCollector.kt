/*
 * Forwards timetable-stop resources into a producer channel, unwrapping the stop list from the
 * base response envelope. Success passes on the inner list, which may be null, and Error passes on
 * only the message.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStop

private class CityStopsCollector(
    private val scope: ProducerScope<Resource<List<TimetableStop>?>>
) : FlowCollector<Resource<BaseResponse<List<TimetableStop>>>> {
    override suspend fun emit(value: Resource<BaseResponse<List<TimetableStop>>>) {
        when (value) {
            is Resource.Success -> {
                // trySend does not suspend; if the channel is full or closed, the value is dropped
                // and no exception is thrown.
                scope.trySend(
                    Resource.Success(value.data?.data)
                )
            }

            is Resource.Error -> {
                scope.trySend(
                    Resource.Error(value.message)
                )
            }

            else -> {}
        }
    }
}
