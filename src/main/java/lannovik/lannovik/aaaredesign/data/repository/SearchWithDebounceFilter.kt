package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the queries that SearchWithDebounceFilterCollector lets through.
class SearchWithDebounceFilter(private val upstream: Flow<String>) : Flow<String> {
    /**
     * Each collection wraps the downstream collector in a new filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SearchWithDebounceFilterCollector(collector))
    }
}
