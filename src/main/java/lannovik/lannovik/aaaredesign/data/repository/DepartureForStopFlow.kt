/*
 * Builds a cold flow that fetches the departures for one stop, route and time and reports the
 * outcome as Resource values. With no connection it emits a single Error that carries a
 * NoConnectivityException. Otherwise it emits Loading, calls the journey planner service, and then
 * emits a Success or an Error. Failed calls, and bodies whose isSuccess is false, are sent to
 * crash logging through the routine that logErrorType picks. Nothing runs until the flow is
 * collected, and each collection sends the request again.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

import org.slf4j.Logger

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Being an extension on the repository gives the body access to journeyPlannerService, and
 * showFullTime is passed through unchanged, null included.
 */
fun JourneyPlannerRepositoryImpl.departureForStopFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    xCityIdString: String,
    cityId: Int,
    stopId: String,
    routeId: String,
    time: String,
    showFullTime: Boolean?
) = flow<Resource<BaseResponse<List<DepartureForSelectedStopResponse>?>?>> {
    // Connectivity is checked once, when collection starts; a connection that drops during the
    // request shows up instead as an exception in the catch block.
    if (context.hasInternetConnection()) {
        // Loading is emitted only on the online path, so an offline collector sees only the Error.
        emit(Resource.Loading)
        try {
            val response = journeyPlannerService.getDeparturesForSelectedStop(
                xCityIdString,
                cityId,
                stopId,
                routeId,
                time,
                showFullTime
            )
            response.toString()
            if (response.isSuccessful) {
                // The safe cast gives null both when the body is missing and when it is not a
                // BaseResponse, and the checks below rely on that.
                val responseBody = response.body() as? BaseResponse<*>
                // 204 or an empty body is treated as success without data
                if (response.code() == 204 || (response.body() == null && responseBody == null)) {
                    emit(Resource.Success(null))
                } else {
                    responseBody?.let {
                        logger.info("ZBN response: $it")
                        it.data.toString()
                        // A false isSuccess is only logged, and the body is still emitted as
                        // Success below, so collectors must check isSuccess themselves; a null
                        // isSuccess is treated as success and is not logged.
                        if (it.isSuccess == false) {
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> logPaymentError(
                                    lannovikCrashlytics,
                                    response,
                                    it.developerMessage ?: "Empty developer message"
                                )
                                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                                    lannovikCrashlytics,
                                    response,
                                    it.developerMessage ?: "Empty developer message"
                                )
                                LogErrorType.WALLET -> logWalletError(
                                    lannovikCrashlytics,
                                    response,
                                    it.developerMessage ?: "Empty developer message"
                                )
                                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                                    lannovikCrashlytics,
                                    response,
                                    it.developerMessage ?: "Empty developer message"
                                )
                                else -> logBaseError(lannovikCrashlytics, response, it.developerMessage ?: "Empty developer message")
                            }
                        }
                        // Both this emit and the fallback after the let hand on the raw body cast
                        // to the departure type.
                        emit(Resource.Success(response.body() as BaseResponse<List<DepartureForSelectedStopResponse>?>))
                    } ?: emit(Resource.Success(response.body() as BaseResponse<List<DepartureForSelectedStopResponse>?>))
                }
            } else {
                // For example, a 500 whose error body gives "Stop not found" is logged as
                // "Response is not BaseResponse: Stop not found (500)" and emitted as Error("Stop
                // not found"); a null message makes the Error message empty.
                val errorMessage = runBlocking { response.handleErrorResponseMessage() ?: "" }
                when (logErrorType) {
                    LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                    LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                    LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                    LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                    else -> logBaseError(lannovikCrashlytics, response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                }
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            // Every caught exception is reported before it is mapped to a message for the user.
            lannovikCrashlytics.logRequestException(e)
            emit(
                if (e is NoConnectivityException) {
                    val exception = NoConnectivityException(context)
                    Resource.Error(exception.message ?: "", exception)
                } else {
                    Resource.Error(context.getString(R.string.error_unexpected))
                }
            )
        }
    } else {
        // The offline path emits only this Error and never calls the service.
        val exception = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(exception)
        emit(Resource.Error(exception.message ?: "", exception))
    }
}
