/*
 * Loads take-and-drive stop data from the network and keeps favourite and recent stops in the
 * local database. getCityStops and getDeparturesFromStop each open a callbackFlow that first sends
 * Loading. Each then relays what the private resultFlow emits. resultFlow checks connectivity,
 * runs the Retrofit request on the IO dispatcher and turns every outcome into a Resource. The
 * favourite and usage-count methods look up an existing row, then either update it or insert a new
 * TakeAndDriveStopEntity, and call onFinish last. Only favourite changes also notify the widget.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Response
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.services.TakeAndDriveService
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao
import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadCityStopsResponse
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStopDepartures
import lannovik.lannovik.aaaredesign.domain.repository.TakeAndDriveRepository
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveWidgetUpdateManager
import lannovik.lannovik.exceptions.NoConnectivityException

class TakeAndDriveRepositoryImpl(
    private val context: Context,
    private val takeAndDriveService: TakeAndDriveService,
    private val cityManager: CityManager,
    private val userDao: UserDao,
    private val widgetUpdateManager: TakeAndDriveWidgetUpdateManager,
) : TakeAndDriveRepository {

    override suspend fun getCityStops(): Flow<Resource<TadCityStopsResponse?>> =
        callbackFlow {
            // Loading is sent before the request so collectors get a state at once. resultFlow
            // emits its own Loading too, but the else branch below drops it.
            trySend(Resource.Loading)
            resultFlow {
                takeAndDriveService.getCityStops(cityManager.getTakeAndDriveCityId())
            }.collect { result ->
                when (result) {
                    is Resource.Success -> {
                        trySend(Resource.Success(result.data))
                    }

                    is Resource.Error -> {
                        trySend(Resource.Error(result.message))
                    }

                    else -> {}
                }
            }
            // awaitClose keeps the channel open after the single result, so collectors never see
            // completion and must cancel. A callbackFlow block that returns without it fails
            // instead of completing.
            awaitClose()
        }.flowOn(Dispatchers.IO)

    override suspend fun getDeparturesFromStop(
        cityId: String,
        stopId: String
    ): Flow<Resource<TadStopDepartures?>> =
        callbackFlow {
            trySend(Resource.Loading)
            resultFlow {
                takeAndDriveService.getStopDeparturesData(cityId, stopId)
            }.collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // The departures call returns a list, and only its first element is passed
                        // on. An empty list or a null body both become Success(null).
                        trySend(Resource.Success(result.data?.firstOrNull()))
                    }

                    is Resource.Error -> {
                        trySend(Resource.Error(result.message))
                    }

                    is Resource.Loading -> {
                        // Unlike getCityStops, resultFlow's own Loading is forwarded here, so
                        // collectors receive Loading twice before the result.
                        trySend(Resource.Loading)
                    }
                }
            }
            awaitClose()
        }.flowOn(Dispatchers.IO)

    /**
     * Runs the request and maps its response to [Resource] values; failures are logged as base errors.
     */
    private fun <T> resultFlow(request: suspend () -> Response<T>): Flow<Resource<T?>> {
        val lannovikCrashlytics: LannovikCrashlytics? = null
        val logger: Logger = LoggerFactory.getLogger(Any::class.java)
        return flow {
            // Connectivity is checked before anything else. When offline, only an Error carrying
            // NoConnectivityException is emitted: there is no Loading and the request never runs.
            if (!hasInternetConnection(context)) {
                val exception = NoConnectivityException(context)
                logRequestException(lannovikCrashlytics, exception)
                // A null exception message falls back to an empty string.
                emit(Resource.Error(exception.message ?: "", exception))
                return@flow
            }
            emit(Resource.Loading)
            try {
                val response = request()
                if (response.isSuccessful) {
                    val baseResponse = response.body() as? BaseResponse<*>
                    // A non-null baseResponse implies a non-null body, so this really tests for a
                    // non-204 response with a body. For example, a 200 with a parsed body gives
                    // Success(body), while a 204 always gives Success(null).
                    if (response.code() != 204 && (response.body() != null || baseResponse != null)) {
                        if (baseResponse != null) {
                            logger.info("ZBN response: $baseResponse")
                            // A BaseResponse whose isSuccess is false is only logged. It is still
                            // emitted as Success below, so callers must check the flag themselves.
                            if (baseResponse.isSuccess == false) {
                                logBaseError(
                                    lannovikCrashlytics,
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )
                            }
                        }
                        emit(Resource.Success(response.body()))
                    } else {
                        emit(Resource.Success(null))
                    }
                } else {
                    // The error body is turned into a message. A null result becomes an empty
                    // string, which is what the Error below then carries.
                    val message = runBlocking { handleErrorResponseMessage(response) ?: "" }
                    logBaseError(
                        lannovikCrashlytics,
                        response,
                        "Response is not BaseResponse: $message (${response.code()})"
                    )
                    emit(Resource.Error(message))
                }
            } catch (e: Exception) {
                logger.info("ZBN: request catch excteption: $e")
                logRequestException(lannovikCrashlytics, e)
                // A NoConnectivityException thrown during the request is rebuilt with the context
                // so it gets a message. Any other exception maps to the generic unexpected-error
                // string, and its own message is not shown.
                if (e is NoConnectivityException) {
                    val exception = NoConnectivityException(context)
                    emit(Resource.Error(exception.message ?: "", exception))
                } else {
                    emit(Resource.Error(context.getString(R.string.error_unexpected)))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun updateFavouritesState(
        isFavourite: Boolean,
        tadId: TadStop,
        cityId: Int,
        onFinish: () -> Unit
    ) {
        // The row is looked up by stop id to choose between update and insert. New rows start with
        // selectedCount 0 and isOnlyRecent false.
        if (userDao.getTakeAndDriveDataById(tadId.id) != null) {
            userDao.updateFavouriteState(tadId.id, isFavourite)
        } else {
            userDao.insertTakeAndDriveData(
                TakeAndDriveStopEntity(
                    tadId = tadId.id,
                    name = tadId.name,
                    lannovikCityId = cityId,
                    isFavourite = isFavourite,
                    stationTAndDCityId = tadId.exactCityName,
                    selectedCount = 0,
                    isOnlyRecent = false,
                    latitude = tadId.latitude,
                    longitude = tadId.longitude,
                )
            )
        }
        // The widget is notified only after the database write. onFinish runs after the widget is
        // notified.
        widgetUpdateManager.notifyFavouritesChanged()
        onFinish()
    }

    override suspend fun getAllFavourites(): List<TakeAndDriveStopEntity> {
        // The result holds favourites plus rows marked only-recent. The explicit == true makes a
        // null isOnlyRecent count as false.
        return userDao.getAllTakeAndDriveData().filter { it.isFavourite || it.isOnlyRecent == true }
    }

    override suspend fun increaseStopUsageCount(tad: TadStop?, cityId: Int, onFinish: () -> Unit) {
        tad?.let {
            // Here the lookup is by name, not by id, so stops sharing a name share one counter. A
            // first selection inserts a row with count 1, flagged as recent and not favourite.
            if (userDao.getTakeAndDriveDataByName(it.name) != null) {
                userDao.increaseSelectCount(it.name)
            } else {
                userDao.insertTakeAndDriveData(
                    TakeAndDriveStopEntity(
                        tadId = it.id,
                        name = it.name,
                        lannovikCityId = cityId,
                        isFavourite = false,
                        stationTAndDCityId = it.exactCityName,
                        selectedCount = 1,
                        isOnlyRecent = true,
                        latitude = it.latitude,
                        longitude = it.longitude
                    )
                )
            }
            // onFinish runs in both branches. When tad is null, the elvis branch runs it without
            // writing anything.
            onFinish()
        } ?: onFinish()
    }
}
