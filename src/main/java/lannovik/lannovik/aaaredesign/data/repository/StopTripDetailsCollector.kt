package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails

/**
 * Unwraps the BaseResponse payload and forwards it to the producer channel.
 */
internal class StopTripDetailsCollector(
    private val scope: ProducerScope<Resource<List<TripDetails>>>,
    private val repository: JourneyPlannerRepositoryImpl
) : FlowCollector<Resource<BaseResponse<List<TripDetails>>?>> {
    override suspend fun emit(value: Resource<BaseResponse<List<TripDetails>>?>) {
        // trySend does not suspend. A value the channel refuses, because it is full or closed, is
        // not retried. Loading is dropped.
        when (value) {
            is Resource.Error -> scope.trySend(Resource.Error(value.message))
            is Resource.Success -> {
                // Success needs isSuccess explicitly true and non-null data. A Success(null) from
                // an empty 204 response becomes an Error.
                if (value.data?.isSuccess == true && value.data.data != null) {
                    val data = value.data.data
                    scope.trySend(Resource.Success(data))
                } else {
                    // The server message is used first, then the UNKNOW_ERROR string.
                    val errorMessage =
                        value.data?.message ?: repository.context.getString(AppError.UNKNOW_ERROR.messageId)
                    scope.trySend(Resource.Error(errorMessage))
                }
            }
            else -> {
            }
        }
    }
}
