package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tutorials.TutorialDetails

/**
 * Collector forwarding a successful tutorial-details [Resource] as a Success carrying its
 * unwrapped body data (possibly null). Other resource states are dropped.
 */
internal class TutorialDetailsCollector(
    private val scope: ProducerScope<Resource<TutorialDetails?>>
) : FlowCollector<Resource<BaseResponse<TutorialDetails>>> {

    override suspend fun emit(value: Resource<BaseResponse<TutorialDetails>>) {
        // Loading and Error states are dropped, so downstream only ever sees Success.
        if (value is Resource.Success) {
            // trySend does not suspend. If the channel is full or closed, the value is lost
            // silently.
            scope.trySend(Resource.Success(value.data?.data))
        }
    }
}
