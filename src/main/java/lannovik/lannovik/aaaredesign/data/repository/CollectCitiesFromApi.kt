/*
 * Performs the available-cities request as an extension on a Resource flow collector. It emits
 * Loading and then one Success or Error, or only an Error when the device is offline. The HTTP
 * response is sorted into empty success, payload success, HTTP error or thrown exception. A
 * BaseResponse flagged as failed is logged through the helper chosen by tag. Each failure is
 * reported to crashlytics before the error is emitted.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.CancellationException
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
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * The tag picks the logging helper used for failures, and null or any unlisted value falls back to
 * logBaseError; repository supplies the apiService used for the call.
 */
suspend fun FlowCollector<Resource<Any?>>.collectCitiesFromApi(
    context: Context,
    tag: LogErrorType?,
    crashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: CityRepositoryImpl
) {
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
    } else {
        // On the offline path no Loading is emitted and the request is never attempted; the
        // exception is logged and carried as the cause of the Error.
        val exception = NoConnectivityException(context)
        logRequestException(crashlytics, exception)
        emit(Resource.Error(exception.message.orEmpty(), cause = exception))
        return
    }

    try {
        val response = repository.apiService.getAvailableCities()

        // Handle 204 status code or null body
        if (response.isSuccessful) {
            // The safe cast gives null both for a missing body and for a body of another type, so
            // the check below also tests response.body() to tell these apart.
            val baseResponse = response.body() as? BaseResponse<*>

            // Empty payload is allowed
            if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                emit(Resource.Success(null))
            } else {
                // A body that is not a BaseResponse skips this logging block but is still emitted
                // as Success below.
                if (baseResponse !== null) {
                    logger.info("ZBN response: $baseResponse")
                    // A null isSuccess is not treated as failure, and a false flag only logs; the
                    // body is still emitted as Success.
                    if (baseResponse.isSuccess == false) {
                        val message = baseResponse.developerMessage ?: "Empty developer message"
                        when(tag) {
                            LogErrorType.PAYMENT -> logPaymentError(crashlytics, response, message)
                            LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(crashlytics, response, message)
                            LogErrorType.WALLET -> logWalletError(crashlytics, response, message)
                            LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(crashlytics, response, message)
                            else -> logBaseError(crashlytics, response, message)
                        }
                    }
                }
                @Suppress("UNCHECKED_CAST")
                emit(Resource.Success(response.body()))
            }
        } else {
            // For a non-2xx response, the string from handleErrorResponseMessage (or empty if it
            // returns null) is logged with the status code and also becomes the Error text, e.g. a
            // 500 logs "Response is not BaseResponse: <msg> (500)".
            val errorMsg = handleErrorResponseMessage(response).orEmpty()
            when(tag) {
                LogErrorType.PAYMENT -> {
                    logPaymentError(crashlytics, response, "Response is not BaseResponse: $errorMsg (${response.code()})")
                }

                LogErrorType.PAYMENT_CARDS -> {
                    logPaymentCardsError(crashlytics, response, "Response is not BaseResponse: $errorMsg (${response.code()})")
                }

                LogErrorType.WALLET -> {
                    logWalletError(crashlytics, response, "Response is not BaseResponse: $errorMsg (${response.code()})")
                }

                LogErrorType.JOURNEY_PLANNER -> {
                    logJourneyPlannerError(crashlytics, response, "Response is not BaseResponse: $errorMsg (${response.code()})")
                }
                else -> {logBaseError(crashlytics, response, "Response is not BaseResponse: $errorMsg (${response.code()})")}
            }

            emit(Resource.Error(errorMsg))
        }
    }catch (e: Exception) {
        // Cancellation is rethrown so that the coroutine stops instead of having its cancellation
        // reported as a request error.
        if (e is CancellationException) throw e
        logger.info("ZBN: request catch excteption: $e")
        logRequestException(crashlytics, e)
        // A NoConnectivityException raised during the call is logged, then a fresh instance built
        // from context becomes both the cause and the source of the Error message.
        if (e is NoConnectivityException) {
            // Special handling for connectivity exceptions
            val noConnectivityException = NoConnectivityException(context)
            emit(Resource.Error(noConnectivityException.message.orEmpty(), cause = noConnectivityException))
        } else {
            // Get the error message from resources
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
