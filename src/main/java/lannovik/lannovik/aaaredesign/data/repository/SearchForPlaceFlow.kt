/*
 * Runs a place search against the journey planner service and reports its progress to a flow
 * collector as Resource values. It first checks connectivity and emits Loading or an Error. It
 * then picks an origin point, chooses the coordinate-aware or the plain search endpoint, and maps
 * the HTTP response to Success or Error. Failed calls and unsuccessful bodies go to the
 * crashlytics log method that matches logErrorType, and the base log handles null or unlisted
 * types. Exceptions raised in the request block end as an Error emission instead of propagating.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import retrofit2.Response
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Emits Loading before the request and then a Success or Error for the result. When offline, only
 * an Error is emitted and no request is made.
 */
suspend fun FlowCollector<Resource<Any?>>.searchForPlaceFlow(
    context: Context,
    logErrorType: LogErrorType?,
    crashlytics: LannovikCrashlytics,
    logger: Logger,
    userPosition: CenterPoint?,
    cityCenter: CenterPoint?,
    repository: JourneyPlannerRepositoryImpl,
    currentCity: CityLocation?,
    xCityId: String,
    query: String?
) {
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
    } else {
        val exception = NoConnectivityException(context)
        crashlytics.logRequestException(exception)
        // The exception message may be null, so the Error falls back to an empty string.
        emit(Resource.Error(exception.message ?: "", exception))
        return
    }

    try {
        // Fallback order: user position, city center, current city config, default point
        val originPoint: CenterPoint =
            userPosition?.let { CenterPoint(it.lat, it.long) } ?: cityCenter?.let { CenterPoint(it.lat, it.long) }
            ?: repository.cityManager.currentCity.value?.let { cityConfig: CityConfigEntity ->
                CenterPoint(cityConfig.location.cityCenterPoint.lat, cityConfig.location.cityCenterPoint.long)
            } ?: CenterPoint(52.22977, 21.01178)
        // The coordinate search is used only when the user position and the current city are both
        // known and the checker reports the user near that city. Otherwise the query is sent
        // without coordinates. In the coordinate branch userPosition is non-null, so the origin
        // sent is the user position, the first entry in the fallback chain, passed longitude
        // first.
        val response: Response<*> =
            if (userPosition != null && currentCity != null && repository.userLocationChecker.checkIfUserNearByCity(
                    userPosition, currentCity
                )
            ) {
                repository.journeyPlannerService.searchForPointWithLatLng(
                    xCityId, query, originPoint.long, originPoint.lat
                )
            } else {
                repository.journeyPlannerService.searchForPoint(
                    xCityId, query
                )
            }
        if (response.isSuccessful) {
            val responseBody = response.body() as? BaseResponse<*>
            // A 204 status or an empty body yields Success(null) and skips the isSuccess check.
            if (response.code() == 204 || (response.body() == null && responseBody == null)) {
                emit(Resource.Success(null))
            } else {
                // A body that is not a BaseResponse skips the isSuccess check and is still emitted
                // as Success below.
                responseBody?.also { body ->
                    logger.info("ZBN response: $body")
                    // A false isSuccess is only logged, and the emission below still reports
                    // Success, so callers must inspect the body themselves. A null isSuccess
                    // counts as not failed.
                    if (body.isSuccess == false) {
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> crashlytics.logPaymentError(
                                response, body.developerMessage ?: "Empty developer message"
                            )

                            LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(
                                response, body.developerMessage ?: "Empty developer message"
                            )

                            LogErrorType.WALLET -> crashlytics.logWalletError(
                                response, body.developerMessage ?: "Empty developer message"
                            )

                            LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(
                                response, body.developerMessage ?: "Empty developer message"
                            )

                            else -> crashlytics.logBaseError(
                                response, body.developerMessage ?: "Empty developer message"
                            )
                        }
                    }
                }
                // The raw body is emitted, not the BaseResponse cast.
                emit(Resource.Success(response.body()))
            }
        } else {
            // The error text is extracted before logging. When none is found, an empty string is
            // used for both the log entry and the emitted Error.
            val message = runBlocking { response.handleErrorResponseMessage() } ?: ""
            when (logErrorType) {
                LogErrorType.PAYMENT -> crashlytics.logPaymentError(
                    response, "Response is not BaseResponse: $message (${response.code()})"
                )

                LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(
                    response, "Response is not BaseResponse: $message (${response.code()})"
                )

                LogErrorType.WALLET -> crashlytics.logWalletError(
                    response, "Response is not BaseResponse: $message (${response.code()})"
                )

                LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(
                    response, "Response is not BaseResponse: $message (${response.code()})"
                )

                else -> crashlytics.logBaseError(
                    response, "Response is not BaseResponse: $message (${response.code()})"
                )
            }
            // Unlike the connectivity errors, this Error carries no exception.
            emit(Resource.Error(message))
        }
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")
        crashlytics.logRequestException(e)
        // A connectivity exception thrown during the request is replaced by a new one built from
        // context, matching the offline branch above. Any other exception is reported with the
        // generic unexpected-error string.
        if (e is NoConnectivityException) {
            val networkException = NoConnectivityException(context)
            emit(Resource.Error(networkException.message ?: "", networkException))
        } else {
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
