/*
 * Declares the take-and-drive stop contract. City stops and stop departures come as a Flow of
 * Resource with nullable payloads, and favourites are read as a plain list. Favourite state and
 * usage counts are updated through calls that signal completion with an onFinish callback instead
 * of a return value.
 */
package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadCityStopsResponse
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStopDepartures

interface TakeAndDriveRepository {
    suspend fun getCityStops(): Flow<Resource<TadCityStopsResponse?>>
    suspend fun getAllFavourites(): List<TakeAndDriveStopEntity>
    /**
     * cityId is a String here, while updateFavouritesState and increaseStopUsageCount take an Int
     * city id.
     */
    suspend fun getDeparturesFromStop(
        cityId: String,
        stopId: String
    ): Flow<Resource<TadStopDepartures?>>

    suspend fun updateFavouritesState(
        isFavourite: Boolean,
        tadId: TadStop,
        cityId: Int,
        onFinish: () -> Unit
    )

    /**
     * tad is nullable, unlike the TadStop passed to updateFavouritesState.
     */
    suspend fun increaseStopUsageCount(tad: TadStop?, cityId: Int, onFinish: () -> Unit)
}
