/*
 * Runs the all-stops request for one city and reports to a collector first Loading, then one
 * Success or Error. When the device is offline, the request is skipped and only a connectivity
 * Error is emitted. Bodies flagged as unsuccessful and failed HTTP responses are logged to crash
 * reporting under the category chosen by logErrorType. A null or unmatched type falls back to the
 * base error log.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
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
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.AllDeparturesResponse
import lannovik.lannovik.exceptions.NoConnectivityException

private suspend fun emitAllCityStops(
    collector: FlowCollector<Resource<BaseResponse<AllDeparturesResponse>>>,
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    journeyPlannerRepository: JourneyPlannerRepositoryImpl,
    xCityIdString: String,
    cityId: Int,
    utcSyncDate: String
) {
    // No Loading is emitted on the offline path.
    if (context.hasInternetConnection()) {
        collector.emit(Resource.Loading)
        try {
            val response =
                journeyPlannerRepository.journeyPlannerService.getAllStopsForCity(
                    xCityIdString,
                    cityId,
                    utcSyncDate
                )
            if (response.isSuccessful) {
                // The safe cast gives null instead of throwing when the body is not a
                // BaseResponse.
                val body = response.body() as? BaseResponse<AllDeparturesResponse>
                // && binds tighter than ||, so this is 204 OR (raw body null AND cast null). For
                // example, a 200 with an empty body also emits Success(null).
                if (response.code() == 204 || response.body() == null && body == null) {
                    // No content
                    collector.emit(Resource.Success(null))
                } else {
                    // The body is logged and its flag is checked only when the cast succeeded.
                    body?.let {
                        logger.info("ZBN response: $it")
                        // Only an explicit false counts as failure; a null isSuccess is not
                        // logged.
                        if (it.isSuccess == false) {
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                                    response,
                                    it.developerMessage ?: "Empty developer message"
                                )

                                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                                    response,
                                    it.developerMessage ?: "Empty developer message"
                                )

                                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                                    response,
                                    it.developerMessage ?: "Empty developer message"
                                )

                                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                                    response,
                                    it.developerMessage ?: "Empty developer message"
                                )

                                else -> lannovikCrashlytics.logBaseError(
                                    response,
                                    it.developerMessage ?: "Empty developer message"
                                )
                            }
                        }
                    }
                    // Success is emitted even when isSuccess is false; that failure is only
                    // logged, not turned into an Error.
                    collector.emit(Resource.Success(response.body()))
                }
            } else {
                // runBlocking blocks the calling thread while the error body is read. A missing
                // message becomes an empty string.
                val errorMsg = runBlocking { response.handleErrorResponseMessage() ?: "" }
                // The status code is added only to the crash log text. For example, a 500 response
                // logs "…: msg (500)", while the collector receives just "msg".
                val errMsg = "Response is not BaseResponse: $errorMsg (${response.code()})"
                when (logErrorType) {
                    LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, errMsg)
                    LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, errMsg)
                    LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, errMsg)
                    LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                        response,
                        errMsg
                    )
                    else -> lannovikCrashlytics.logBaseError(response, errMsg)
                }
                collector.emit(Resource.Error(errorMsg))
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by the collector's emit calls inside the try.
            logger.info("ZBN: request catch excteption: ${e}")
            lannovikCrashlytics.logRequestException(e)
            if (e is NoConnectivityException) {
                // The thrown exception is replaced by a new one built from context, so the emitted
                // message comes from context.
                val exception = NoConnectivityException(context)
                collector.emit(Resource.Error(exception.message ?: "", exception))
            } else {
                // The original exception is not passed on; the collector gets only the generic
                // localized text.
                collector.emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    } else {
        // The offline case is also logged as a request exception before the Error is emitted.
        val exception = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(exception)
        collector.emit(Resource.Error(exception.message ?: "", exception))
    }
}
