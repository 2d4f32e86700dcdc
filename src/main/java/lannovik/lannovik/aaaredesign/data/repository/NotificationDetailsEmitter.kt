/*
 * Fetches notification details and reports each stage to the collector as a Resource. If the
 * device is offline it emits only an Error. Otherwise it emits Loading and calls the repository's
 * notification service. A successful response becomes Success, and a failed response becomes
 * Error. Failures are logged to LannovikCrashlytics through the logger chosen by logErrorType. Any
 * exception other than cancellation ends in a single Error.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import java.util.Objects
import kotlinx.coroutines.CancellationException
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
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

suspend fun FlowCollector<Resource<Any?>>.emitNotificationDetails(
    repository: PushNotificationRepositoryImpl,
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    baseUrl: String
) {
    // This is the offline case: exactly one Error is emitted, built from a context-based
    // NoConnectivityException, and the function returns before Loading or any network call.
    if (!context.hasInternetConnection()) {
        NoConnectivityException(context).also { exception ->
            lannovikCrashlytics.logRequestException(exception)
            emit(Resource.Error(exception.message?.toString() ?: "", exception))
        }
        return
    }

    // Collectors see Loading only after the connectivity check has passed.
    emit(Resource.Loading)

    try {
        val response = repository.notificationService.notificationDetails(baseUrl)

        Objects.toString(response)

        if (response.isSuccessful) {
            val body = response.body() as? BaseResponse<*>
            when {
                // A 204 code, or a null body, produces Success(null) so that an empty reply is not
                // treated as an error.
                response.code() == 204 || (response.body() == null && body == null) -> {
                    emit(Resource.Success(null))
                    return
                }

                // This branch is for bodies that are a BaseResponse. When isSuccess is false, the
                // body is only logged: the value emitted is still Success, carrying the whole
                // body.
                body != null -> {
                    logger.info("ZBN response: $body")

                    body.data.toString()

                    if (body.isSuccess == false) {
                        // Null or any unlisted type falls through to logBaseError. The same
                        // mapping is used in the HTTP-error branch below.
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, body.developerMessage?.toString()
                                    ?: "Empty developer message")
                            LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, body.developerMessage?.toString()
                                    ?: "Empty developer message")
                            LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, body.developerMessage?.toString()
                                    ?: "Empty developer message")
                            LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, body.developerMessage?.toString()
                                    ?: "Empty developer message")
                            else -> lannovikCrashlytics.logBaseError(response, body.developerMessage?.toString()
                                    ?: "Empty developer message")
                        }
                    }

                    val responseBody = response.body()

                    emit(Resource.Success(responseBody))
                    return
                }

                else -> {
                    // A non-null body that is not a BaseResponse is passed through unchanged as
                    // Success.
                    emit(Resource.Success(response.body()))
                    return
                }
            }
        } else {
            // A null message from the handler becomes an empty string. For example, a 500 response
            // with message "x" logs "Response is not BaseResponse: x (500)" and emits Error("x").
            val errorMessage = runBlocking { handleErrorResponseMessage(response) ?: "" }
            val debugMessage = "Response is not BaseResponse: $errorMessage (${response.code()})"
            when (logErrorType) {
                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, debugMessage)
                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, debugMessage)
                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, debugMessage)
                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, debugMessage)
                else -> lannovikCrashlytics.logBaseError(response, debugMessage)
            }

            emit(Resource.Error(errorMessage))
            return
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that cancelling the collecting coroutine stops the flow,
        // instead of surfacing as an Error.
        if (e is CancellationException) throw e
        logger.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.logRequestException(e)
        // A connectivity failure during the request is reported with a freshly built context-based
        // exception. Every other exception emits the generic unexpected-error string.
        if (e is NoConnectivityException) {
            NoConnectivityException(context).also { exception ->
                emit(Resource.Error(exception.message?.toString() ?: "", exception))
            }
        } else {
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
