/*
 * Wraps the missing-city report in a cold Flow that checks connectivity, emits Loading, calls
 * repository.apiService.reportMissingCity and ends with one Success or Error. Failures also go to
 * the logging helper chosen by logErrorType, so one response reaches both the collector and crash
 * reporting. Request exceptions become an Error emission, while an emitting flag keeps exceptions
 * raised during emission out of that handling.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context

import java.net.HttpURLConnection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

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
import lannovik.lannovik.aaaredesign.domain.model.body.MissingCityBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Each collection sends a new request; a null logErrorType falls through to logBaseError.
 */
fun reportMissingCityFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: CityRepositoryImpl,
    missingCityBody: MissingCityBody
): Flow<Resource<Any?>> = flow {
    if (hasInternetConnection(context)) {
        emit(Resource.Loading)
        // Set just before each terminal emit inside the try, so the catch can tell a collector
        // exception from a request exception.
        var emitting = false
        try {
            val response = repository.apiService.reportMissingCity(
                missingCityBody = missingCityBody
            )
            if (response.isSuccessful) {
                // A safe cast: a body of any other type yields null here and is still passed on
                // unchanged as Success data below.
                val baseResponse = response.body() as? BaseResponse<*>
                //if no content we dont even get a body, so the baseresponse wont be feeded
                val isNoContentResponse = response.code() == HttpURLConnection.HTTP_NO_CONTENT
                // Either case ends the flow with Success(null); for example a 204 reply yields
                // Success(data = null) without any logging.
                if ((response.body() == null && baseResponse == null) || isNoContentResponse) {
                    return@flow run { emitting = true; emit(Resource.Success(data = null)) }
                }
                if (baseResponse != null) {
                    logger.info("ZBN response: $baseResponse")
                    // Only an explicit false triggers logging; null or true skip straight to the
                    // emit.
                    if (baseResponse.isSuccess == false) {
                        //get the info when something went wrong
                        val developerMessage = baseResponse.developerMessage ?: "Empty developer message"
                        //we log into the lannovik crashlytics (not only into the logs)
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> {
                                logPaymentError(
                                    lannovikCrashlytics = lannovikCrashlytics,
                                    response = response,
                                    developerMessage = developerMessage
                                )
                            }
                            LogErrorType.PAYMENT_CARDS -> {
                                logPaymentCardsError(
                                    lannovikCrashlytics = lannovikCrashlytics,
                                    response = response,
                                    developerMessage = developerMessage
                                )
                            }
                            LogErrorType.WALLET -> {
                                logWalletError(
                                    lannovikCrashlytics = lannovikCrashlytics,
                                    response = response,
                                    developerMessage = developerMessage
                                )
                            }
                            LogErrorType.JOURNEY_PLANNER -> {
                                logJourneyPlannerError(
                                    lannovikCrashlytics = lannovikCrashlytics,
                                    response = response,
                                    developerMessage = developerMessage
                                )
                            }
                            else -> {
                                logBaseError(
                                    lannovikCrashlytics = lannovikCrashlytics,
                                    response = response,
                                    developerMessage = developerMessage
                                )
                            }
                        }
                    }
                    // Reached whether isSuccess is true or false, so a server-side failure wrapped
                    // in BaseResponse still arrives as Success.
                    return@flow run { emitting = true; emit(Resource.Success(data = response.body())) }
                } else {
                    return@flow run { emitting = true; emit(Resource.Success(data = response.body())) }
                }
            } else {
                // The error body is read as text, with the fixed fallback when the server sent
                // none; this text alone becomes the emitted message.
                val errorBody = runBlocking { response.errorBody()?.string() ?: "Empty error body" }
                // For example a 500 reply with body "oops" logs "Response is not BaseResponse:
                // oops (500)" but emits Error(message = "oops").
                val message = "Response is not BaseResponse: $errorBody (${response.code()})"
                // Same dispatch by logErrorType as for a BaseResponse with isSuccess false, but
                // with the built message that includes the HTTP code.
                when (logErrorType) {
                    LogErrorType.PAYMENT -> {
                        logPaymentError(
                            lannovikCrashlytics = lannovikCrashlytics,
                            response = response,
                            developerMessage = message
                        )
                    }
                    LogErrorType.PAYMENT_CARDS -> {
                        logPaymentCardsError(
                            lannovikCrashlytics = lannovikCrashlytics,
                            response = response,
                            developerMessage = message
                        )
                    }
                    LogErrorType.WALLET -> {
                        logWalletError(
                            lannovikCrashlytics = lannovikCrashlytics,
                            response = response,
                            developerMessage = message
                        )
                    }
                    LogErrorType.JOURNEY_PLANNER -> {
                        logJourneyPlannerError(
                            lannovikCrashlytics = lannovikCrashlytics,
                            response = response,
                            developerMessage = message
                        )
                    }
                    else -> {
                        logBaseError(
                            lannovikCrashlytics = lannovikCrashlytics,
                            response = response,
                            developerMessage = message
                        )
                    }
                }
                return@flow run { emitting = true; emit(Resource.Error(message = errorBody)) }
            }
        } catch (e: Exception) {
            // An exception thrown while emitting came from downstream; emitting again from this
            // catch would break flow exception transparency, so it is rethrown.
            if (emitting) throw e
            logger.info("ZBN: request catch excteption: $e")
            logRequestException(lannovikCrashlytics, e)
            // A fresh NoConnectivityException built from context is emitted instead of the caught
            // one; a null message becomes an empty string.
            if (e is NoConnectivityException) {
                val noInternetException = NoConnectivityException(context)
                emit(Resource.Error(
                    noInternetException.message ?: "",
                    cause = noInternetException
                ))
            } else {
                // Every other exception is reduced to the generic localized unexpected-error text,
                // with no cause attached.
                val errorMessage = context.getString(R.string.error_unexpected)
                emit(Resource.Error(message = errorMessage))
            }
        }
    } else {
        // Offline attempts are still logged through logRequestException like failed requests, and
        // no Loading is emitted first.
        val noInternetException = NoConnectivityException(context)
        logRequestException(lannovikCrashlytics, noInternetException)
        emit(Resource.Error(
            noInternetException.message ?: "",
            cause = noInternetException
        ))
    }
}
