/*
 * Forwards only errors to the downstream collector, each rebuilt as a new Error holding just the
 * message; Success and Loading values are dropped, so the downstream collector receives only
 * errors.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource

internal class SaveBoughtTicketsPassThroughCollector<T>(
    private val flowCollector: FlowCollector<Resource<T>>,
) : FlowCollector<Resource<T>> {
    override suspend fun emit(value: Resource<T>) {
        when (value) {
            is Resource.Success -> {}
            is Resource.Error -> flowCollector.emit(Resource.Error(message = value.message))
            is Resource.Loading -> {}
        }
    }
}
