/*
 * Adapts a flow collector onto a callbackFlow producer. Success values are re-wrapped around the
 * same data and offered with trySend, which does not suspend. Errors and any other Resource states
 * are never forwarded, so the receiving flow sees only successes.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tutorials.TutorialCheckResponse

internal class TutorialCheckCollector<T>(private val callbackFlow: ProducerScope<Resource<BaseResponse<TutorialCheckResponse>>>) :
	FlowCollector<Resource<BaseResponse<TutorialCheckResponse>>> {
	override suspend fun emit(value: Resource<BaseResponse<TutorialCheckResponse>>) {
		if (value is Resource.Success) {
			callbackFlow.trySend(Resource.Success(value.data))
		} else if (value is Resource.Error) {
			// errors are not forwarded
		}
	}
}
