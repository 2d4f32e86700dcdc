/*
 * Generic counterpart for the selected city, turning any throwable into a Resource.Error on a
 * collector of Resource<T>, whatever T is.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource

class SelectedCityCatchBlock<T> {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<T>>,
        e: Throwable,
    ) {
        collector.emit(Resource.Error("Failed to load selected city: ${e.message}"))
    }
}
