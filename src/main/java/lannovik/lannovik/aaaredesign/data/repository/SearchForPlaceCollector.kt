/*
 * Adapts a flow of place-search responses into the producer of a callbackFlow, turning each value
 * into a Resource of a plain list and pushing it with trySend, which never suspends. For a
 * Success, the list is unwrapped from its BaseResponse and passed through the repository's
 * enrichPlacesWithGeocoding, and the enriched list is what gets sent. A Success whose response or
 * list is null is sent as an empty list, not as an error. The producer scope is shared with the
 * callbackFlow, so values reach its collector in the order they arrive here.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.util.Log

import java.util.Objects

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult

/**
 * Zbiera wyniki wyszukiwania miejsca, wzbogaca je o reverse geocoding i emituje Success.
 * Używane w [JourneyPlannerRepositoryImpl.searchForPlace] (callbackFlow).
 */
internal class SearchForPlaceCollector<T> (
    private val scope: ProducerScope<Resource<List<PlaceSearchResult>>>,
    private val repository: JourneyPlannerRepositoryImpl,
) : FlowCollector<Resource<BaseResponse<List<PlaceSearchResult>>>> {
    /**
     * Loading and Error are forwarded. Success is enriched before sending.
     */
    override suspend fun emit(value: Resource<BaseResponse<List<PlaceSearchResult>>>) {
        // The when covers Success, Loading and Error; an Error is rebuilt carrying only its
        // message.
        when (value) {
            is Resource.Success -> {
                println("Result from place search is:")
                println(value.data)
                Objects.toString(value.data?.data?.javaClass)
                if (value.data?.data?.firstOrNull() != null) {
                    Log.d("JourneyPlanner", "first element type: ${PlaceSearchResult::class.java}")
                }
                // The safe calls give null when the Success has no response or the response has no
                // list; takeIf never changes a non-null list.
                val rawList = value.data?.data?.takeIf { Objects.nonNull(it) }
                rawList?.size?.let { _ -> }
                // A missing list becomes Success(emptyList()), so collectors see an empty result
                // rather than an error.
                if (rawList == null) {
                    scope.trySend(Resource.Success(emptyList()))
                    return
                }
                // The enriched list replaces the raw one in what is sent.
                val enrichedList = repository.enrichPlacesWithGeocoding(rawList)
                rawList.forEach { it.toString() }
                enrichedList.size
                enrichedList.forEach {
                    it.toString()
                    it.displayText
                    it.coordinates.lat
                    it.coordinates.lon
                }
                scope.trySend(Resource.Success(enrichedList))
            }
            is Resource.Loading -> scope.trySend(Resource.Loading)
            is Resource.Error -> scope.trySend(Resource.Error(value.message))
        }
    }
}
