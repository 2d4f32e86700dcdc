/*
 * Checks connectivity, then fetches notification details through the repository's notification
 * service and turns the outcome into Resource values for the collector. With no connection, one
 * Error is emitted and no request is made. Otherwise Loading comes first, then one Success or
 * Error unless the coroutine is cancelled. Server-side failures are logged through the crashlytics
 * helper chosen by logErrorType, with logBaseError for null or unlisted types.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Emits loading, then the result of the notification details request for [jsonUrl].
 */
internal suspend fun FlowCollector<Resource<Any?>>.emitNotificationDetailsFromJson(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: PushNotificationRepositoryImpl,
    jsonUrl: String
) {
    // The exception is created only to log it and to supply the error message; it is never thrown.
    if (!context.hasInternetConnection()) {
        val noConnectivityException = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(noConnectivityException)
        emit(Resource.Error(noConnectivityException.message ?: "", noConnectivityException))
        return
    }

    emit(Resource.Loading)

    // This is set just before each final emit. The catch block can then tell a failure inside the
    // downstream collector from a request failure, and rethrow it instead of emitting a second
    // result.
    var emittingResult = false
    try {
        val response = repository.notificationService.notificationDetailsJson(jsonUrl)

        if (response.isSuccessful) {
            val baseResponse = response.body() as? BaseResponse<*>

            // The safe cast gives null whenever the body is null, so the second test amounts to an
            // empty body. A 204 becomes Success with null data even if a body was parsed.
            if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                emittingResult = true
                emit(Resource.Success(null))
                return
            }

            if (baseResponse != null) {
                logger.info("ZBN response: $baseResponse")

                // A missing success flag is not treated as a failure
                if (baseResponse.isSuccess == false) {
                    val message = baseResponse.developerMessage ?: "Empty developer message"
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                            response,
                            message
                        )

                        LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                            response,
                            message
                        )

                        LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                            response,
                            message
                        )

                        LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                            response,
                            message
                        )

                        else -> lannovikCrashlytics.logBaseError(response, message)
                    }
                }

                // The response is still delivered as Success when isSuccess is false; that failure
                // is only logged.
                emittingResult = true
                emit(Resource.Success(response.body()))
            } else {
                // Bodies that are not a BaseResponse are passed through unchecked.
                emittingResult = true
                emit(Resource.Success(response.body()))
            }
        } else {
            // The same text goes into the log entry and the Error. For example, a 500 with no
            // parsed message logs "Response is not BaseResponse:  (500)".
            val message = runBlocking { errorResponseMessage(response) }
            when (logErrorType) {
                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                    response,
                    "Response is not BaseResponse: $message (${response.code()})"
                )

                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                    response,
                    "Response is not BaseResponse: $message (${response.code()})"
                )

                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                    response,
                    "Response is not BaseResponse: $message (${response.code()})"
                )

                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                    response,
                    "Response is not BaseResponse: $message (${response.code()})"
                )

                else -> lannovikCrashlytics.logBaseError(
                    response,
                    "Response is not BaseResponse: $message (${response.code()})"
                )
            }
            emittingResult = true
            emit(Resource.Error(message))
        }
    } catch (e: Exception) {
        // Rethrowing cancellation keeps coroutine cancellation working. Rethrowing after
        // emittingResult avoids emitting again into a collector that already failed.
        if (e is CancellationException || emittingResult) throw e
        logger.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.logRequestException(e)
        if (e is NoConnectivityException) {
            // A new instance built from context supplies the message and is attached to the Error.
            val noConnectivityException = NoConnectivityException(context)
            emit(Resource.Error(noConnectivityException.message ?: "", noConnectivityException))
        } else {
            // Any other exception gives a generic localized message, with no exception attached.
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
