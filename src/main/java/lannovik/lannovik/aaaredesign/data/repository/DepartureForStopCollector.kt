/*
 * Turns a flow of wrapped API responses into plain departure results sent to a producer channel. A
 * successful envelope with data is unwrapped and sent as Success. A failed envelope, or one with
 * no data, becomes an Error carrying the server message or a localized fallback. Upstream errors
 * pass through unchanged, and any other state is dropped.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse

internal class DepartureForStopCollector(
    private val scope: ProducerScope<Resource<DepartureResponse>>,
    private val repository: JourneyPlannerRepositoryImpl
) : FlowCollector<Resource<BaseResponse<DepartureResponse>>> {

    override suspend fun emit(value: Resource<BaseResponse<DepartureResponse>>) {
        when (value) {
            is Resource.Success -> {
                val response = value.data
                val data = response?.data
                when {
                    // Both checks are needed: a true isSuccess with null data, or data with a
                    // false or null isSuccess, both go to the error branch.
                    response?.isSuccess == true && data != null -> {
                        scope.trySend(Resource.Success(data))
                    }

                    else -> {
                        val message = response?.message
                            ?: repository.context.getString(AppError.UNKNOW_ERROR.messageId)
                        scope.trySend(Resource.Error(message))
                    }
                }
            }

            is Resource.Error -> {
                scope.trySend(Resource.Error(value.message))
            }

            else -> {
                Unit
            }
        }
    }
}
