/*
 * Maps each source preferences emission to true only when a non-empty phone is stored, else false.
 */
package lannovik.lannovik.aaaredesign.data.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import androidx.datastore.preferences.core.Preferences

/**
 * Named flow class for hasUserPhoneFlow.
 */
internal class HasUserPhoneFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Equal consecutive results are not filtered out.
        source.collect(HasUserPhoneCollector(collector))
    }
}
