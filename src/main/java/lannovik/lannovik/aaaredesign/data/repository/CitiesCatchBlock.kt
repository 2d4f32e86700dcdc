/*
 * Turns a failure while loading cities into a Resource.Error on the same collector, so downstream
 * sees an error state instead of an exception.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity

class CitiesCatchBlock {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<List<AvailableCitiesEntity>>>,
        e: Throwable,
    ) {
        // If the throwable has no message, the text ends in the word null.
        collector.emit(Resource.Error("Failed to load cities: ${e.message}"))
    }
}
