package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop

interface TakeAndDriveRepository {
    suspend fun getCityStops(): Flow<ApiResponse<List<TadCityStopData>>>
    /**
     * Returns a nullable list directly, with no Flow or ApiResponse wrapping.
     */
    suspend fun getAllFavourites(): List<TakeAndDriveStopEntity>?
    suspend fun getDeparturesFromStop(
        cityId: String,
        stopId: String
    ): Flow<ApiResponse<List<TadDeparturesDataResponse>?>>

    /**
     * Completion is signalled through onFinish rather than a return value or Flow.
     */
    suspend fun updateFavouritesState(
        isFavourite: Boolean,
        tadId: TadStop,
        cityId: Int,
        onFinish: () -> Unit
    )

    suspend fun increaseStopUsageCount(tad: TadStop, cityId: Int, onFinish: () -> Unit)
}
