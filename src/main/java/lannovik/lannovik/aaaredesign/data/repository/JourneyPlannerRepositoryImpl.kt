package lannovik.lannovik.aaaredesign.data.repository

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.flowOn
import org.slf4j.LoggerFactory
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.toResultFlow
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation

internal suspend fun JourneyPlannerRepositoryImpl.searchForPlace(
    scope: ProducerScope<Resource<List<PlaceView>>>,
    query: String,
    userLocation: CenterPoint?,
    cityCenterLocation: CenterPoint,
    currentCityLocation: CityLocation
) {
    // A blank query makes no request and sends an empty success list. The producer is still held
    // open, so the stream ends only when the consumer cancels it.
    if (query.isBlank()) {
        scope.trySend(Resource.Success(emptyList()))
        scope.awaitClose {  }
        return
    }

    // Loading is sent once, before the request. Later Loading states from the inner flow are
    // ignored, so the consumer never sees a second Loading.
    scope.trySend(Resource.Loading)

    val cityId = this.getCurrentCityId().toString()
    try {
        toResultFlow<GeoCodeResultView>(
            context,
            LogErrorType.BASE,
            lannovikCrashlytics,
            LoggerFactory.getLogger(Any::class.java)
        ) {
            apiService.searchPlaces(cityId, query, userLocation, cityCenterLocation, currentCityLocation)
        }.flowOn(Dispatchers.IO)
            .collect { resource ->
                when(resource) {
                    is Resource.Loading -> {
                        // Keep loading state
                    }
                    is Resource.Success -> {
                        val results = resource.data
                        // Only an explicit true counts as success. A null response, or an
                        // isSuccess of null or false, becomes an Error with the server message or
                        // the generic unknown-error text.
                        if (results?.isSuccess == true) {
                            // A successful response with no data is shown as an empty list, not as
                            // an error.
                            val places = results.data ?: emptyList()
                            scope.trySend(Resource.Success(places))
                        } else {
                            scope.trySend(
                                Resource.Error(
                                    results?.message
                                        ?: context.getString(AppError.UNKNOW_ERROR.messageId)
                                )
                            )
                        }
                    }
                    is Resource.Error -> {
                        scope.trySend(Resource.Error(resource.message ?: context.getString(AppError.UNKNOW_ERROR.messageId)))
                    }
                }
            }


    } catch (e: Exception) {
        // Exceptions are only logged. Nothing is sent, so the last state sent, possibly Loading,
        // stays the current one.
        Log.e("JourneyPlanner", "Error searching for places", e)
    }

    // Keep the channel open until the consumer cancels it
    scope.awaitClose { }
}
