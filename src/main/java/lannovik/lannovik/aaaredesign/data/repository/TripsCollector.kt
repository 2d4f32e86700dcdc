/*
 * Unwraps trip-search results into a producer channel. A successful envelope sends its routes, a
 * failed one sends the server message or the localized unknown-error text, errors pass through and
 * Loading is dropped.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerRoutes

internal class TripsCollector<T>(private val channel: ProducerScope<Resource<*>>, private val repository: JourneyPlannerRepositoryImpl) : FlowCollector<Resource<BaseResponse<JourneyPlannerRoutes>>> {
    override suspend fun emit(value: Resource<BaseResponse<JourneyPlannerRoutes>>) {
        when (value) {
            is Resource.Loading -> {}
            is Resource.Success -> {
                // A null payload returns without sending anything, so the channel gets no result
                // for that value.
                val successResponse = value.data ?: return
                // Only an explicit true counts as success; false or null takes the error branch.
                if (successResponse.isSuccess == true) {
                    channel.trySend(Resource.Success(successResponse.data))
                } else {
                    channel.trySend(
                        Resource.Error(successResponse.message ?: repository.context.getString(
                            AppError.UNKNOW_ERROR.messageId)
                        )
                    )
                }
            }

            is Resource.Error -> channel.trySend(Resource.Error(value.message))
        }
    }
}
