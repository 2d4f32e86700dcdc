/*
 * Builds a cold flow that runs one trip search for a city and reports it as Resource states: a
 * lone Error when the device is offline, otherwise Loading followed by exactly one Success or
 * Error. A successful HTTP response is passed on as its raw body, even when a BaseResponse body
 * reports failure, which is only logged through the helper that logErrorType selects. A non-2xx
 * response has its error body text logged and emitted as an Error. The local emitResult records
 * that a result went downstream, so the catch block can tell a request failure from a collector
 * failure.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.cancellation.CancellationException
import org.slf4j.Logger
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.SearchTripBody
import lannovik.lannovik.exceptions.NoConnectivityException

internal fun JourneyPlannerRepositoryImpl.searchForTripsFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    cityId: String,
    body: SearchTripBody
): Flow<Resource<Any?>> =
    flow {
        // The check runs before Loading is emitted, so an offline collector receives only the
        // Error and nothing else.
        if (!context.hasInternetConnection()) {
            val e = NoConnectivityException(context)
            logRequestException(lannovikCrashlytics, e)
            emit(Resource.Error(message = e.message ?: "", exception = e))
            return@flow
        }

        emit(Resource.Loading)

        // Set just before a result is emitted; if the downstream collector then throws, the catch
        // must rethrow, because a flow may not emit again after a downstream exception.
        var emitted = false
        suspend fun emitResult(resource: Resource<Any?>) {
            emitted = true
            emit(resource)
        }

        try {
            val apiResponse = journeyPlannerService.searchForTrips(
                cityId,
                body
            )

            apiResponse.toString()

            if (apiResponse.isSuccessful) {
                // The safe cast yields null when the body is null or of any other type.
                val response = apiResponse.body() as? BaseResponse<*>

                // A 204, or a successful response with no body, becomes Success with null data.
                if (apiResponse.code() == 204 || (apiResponse.body() == null && response == null)) {
                    emitResult(Resource.Success(data = null))
                } else {
                    // Only a BaseResponse body goes through the logging path; any other body falls
                    // to the elvis branch and is emitted unchanged, because emitResult returns
                    // Unit rather than null.
                    response?.let {
                        logger.info("ZBN response: $response")
                        it.data.toString()
                        // Comparing with false means a null isSuccess counts as no failure and
                        // logs nothing.
                        if (it.isSuccess == false) {
                            // Each LogErrorType picks its own logging helper; a null type falls to
                            // logBaseError.
                            when (logErrorType) {
                                LogErrorType.WALLET -> logWalletError(
                                    lannovikCrashlytics,
                                    apiResponse,
                                    it.developerMessage ?: "Empty developer message"
                                )

                                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                                    lannovikCrashlytics,
                                    apiResponse,
                                    it.developerMessage ?: "Empty developer message"
                                )

                                LogErrorType.PAYMENT -> logPaymentError(
                                    lannovikCrashlytics,
                                    apiResponse,
                                    it.developerMessage ?: "Empty developer message"
                                )

                                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                                    lannovikCrashlytics,
                                    apiResponse,
                                    it.developerMessage ?: "Empty developer message"
                                )

                                else -> logBaseError(
                                    lannovikCrashlytics,
                                    apiResponse,
                                    it.developerMessage ?: "Empty developer message"
                                )
                            }
                        }
                        emitResult(Resource.Success(data = apiResponse.body()))
                    } ?: emitResult(Resource.Success(data = apiResponse.body()))
                }
            } else {
                // A missing error body becomes an empty string, so the emitted Error message can
                // be empty.
                val errorMessage = runBlocking {
                    apiResponse.errorBody()?.string() ?: ""
                }
                // For example, an error body "bad" with status 400 gives "Response is not
                // BaseResponse: bad (400)".
                val logMessage = "Response is not BaseResponse: $errorMessage (${apiResponse.code()})"

                when (logErrorType) {
                    LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, apiResponse, logMessage)
                    LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, apiResponse, logMessage)
                    LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, apiResponse, logMessage)
                    LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                        lannovikCrashlytics,
                        apiResponse,
                        logMessage
                    )

                    else -> logBaseError(lannovikCrashlytics, apiResponse, logMessage)
                }
                // The Error carries only the body text, not the status code or any exception.
                emitResult(Resource.Error(message = errorMessage))
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that it is never reported as a failed search.
            if (emitted || e is CancellationException) throw e
            logger.info("ZBN: request catch excteption: $e")
            logRequestException(lannovikCrashlytics, e)
            // A connectivity failure thrown during the call is reported with a fresh
            // NoConnectivityException built from context, as in the offline branch; any other
            // exception becomes the generic unexpected-error string.
            if (e is NoConnectivityException) {
                val noConnectivityException = NoConnectivityException(context)
                emit(Resource.Error(message = noConnectivityException.message ?: "", exception = noConnectivityException))
            } else {
                emit(Resource.Error(message = context.getString(R.string.error_unexpected)))
            }
        }
    }
