/*
 * Fetches the user's transaction history through the repository's user service and reports each
 * stage to a flow collector as Resource values. A connectivity check runs first, and when it fails
 * the collector gets only an Error and the request is never sent. Otherwise Loading is emitted,
 * then one Success or Error. Failed HTTP calls and BaseResponse bodies whose isSuccess is false
 * are passed to logRequestError, which picks the Crashlytics logger from logErrorType. Exceptions
 * other than cancellation become an Error with a localized message.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context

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

class UserTransactionHistoryFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: UserRepositoryImpl,
) {
    suspend fun invoke(collector: FlowCollector<Resource<*>>) {
        // Checking before emitting Loading means an offline collector sees a single Error and no
        // Loading state.
        if (!context.hasInternetConnection()) {
            val cause = NoConnectivityException(context)
            lannovikCrashlytics.logRequestException(cause)
            collector.emit(Resource.Error(message = cause.message ?: "", cause = cause))
            return
        }
        collector.emit(Resource.Loading)
        try {
            val response = repository.userService.getUserTransactionsHistory()
            if (response.isSuccessful) {
                val bodyToCheck = response.body()
                // Since a null body is never a BaseResponse, this means a 204 or any null body, so
                // a 200 with an empty body emits Success(null).
                if (response.code() == 204 || (bodyToCheck !is BaseResponse<*> && response.body() == null)) {
                    collector.emit(Resource.Success(null))
                    return
                }
                if (bodyToCheck is BaseResponse<*>) {
                    logger.info("ZBN response: $bodyToCheck")
                    // Only an explicit false is logged, not a null isSuccess. The body is still
                    // emitted as Success below, so collectors must check isSuccess themselves.
                    if (bodyToCheck.isSuccess == false) {
                        logRequestError(
                            logErrorType = logErrorType,
                            lannovikCrashlytics = lannovikCrashlytics,
                            response = response,
                            message = bodyToCheck.developerMessage ?: "Empty developer message"
                        )
                    }
                }
                collector.emit(Resource.Success(response.body()))
            } else {
                // runBlocking blocks the calling thread while the error body is read. A null
                // message becomes an empty string, so the Error emitted below can carry an empty
                // message.
                val errorMessage = runBlocking { handleErrorResponseMessage(response) ?: "" }
                logRequestError(
                    logErrorType = logErrorType,
                    lannovikCrashlytics = lannovikCrashlytics,
                    response = response,
                    message = "Response is not BaseResponse: $errorMessage (${response.code()})"
                )
                collector.emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation working instead of reporting it to the
            // collector as an error.
            if (e is CancellationException) throw e
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)
            if (e is NoConnectivityException) {
                // A fresh exception built from the context replaces the caught one, so the message
                // and cause come from this new instance.
                val errorMessage = NoConnectivityException(context)
                collector.emit(
                    Resource.Error(
                        message = errorMessage.message ?: "",
                        cause = errorMessage
                    )
                )
            } else {
                // Any other exception is reduced to the generic unexpected-error string, and its
                // cause is not attached.
                collector.emit(
                    Resource.Error(
                        context.getString(R.string.error_unexpected)
                    )
                )
            }
        }
    }
}

// Without a log type the error goes to the base error log
private fun logRequestError(
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    response: Response<*>,
    message: String
) {
    // A null logErrorType matches no listed case and falls to else.
    when (logErrorType) {
        LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, message)
        LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, message)
        LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, message)
        LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, message)
        else -> lannovikCrashlytics.logBaseError(response, message)
    }
}
