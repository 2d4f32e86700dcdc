/*
 * Sends a refund request for one ticket and reports the outcome as Resource states. When offline,
 * only an Error carrying a connectivity exception is emitted; otherwise Loading comes first,
 * followed by Success or Error. Failures are logged through the crashlytics wrapper using the
 * function matching the LogErrorType, with base logging for null or unmatched types. A successful
 * HTTP status always yields Success, even when the body reports isSuccess false, which is only
 * logged. Exceptions thrown by the request are logged and turned into an Error.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector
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
import lannovik.lannovik.aaaredesign.data.Resource.Error
import lannovik.lannovik.aaaredesign.data.Resource.Loading
import lannovik.lannovik.aaaredesign.data.Resource.Success
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

private suspend fun FlowCollector<Resource<Any?>>.confirmTicketRefundFlow(
    context: Context,
    type: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: TicketsRepositoryImpl,
    ticketId: String
) {
    // The connectivity check runs before Loading, so an offline caller never sees Loading, only
    // the Error.
    if (context.hasInternetConnection()) {
        emit(Loading)
    } else {
        // The exception is built only to supply a message and to be logged; it is never thrown.
        NoConnectivityException(context).let { e ->
            lannovikCrashlytics.logRequestException(e)
            emit(Error(e.message.orEmpty(), e))
        }
        return
    }

    try {
        val response = repository.userService.makeTicketRefund(ticketId)
        if (response.isSuccessful) {
            val responseBody = response.body() as? BaseResponse
            // A 204 or a null body gives Success(null) before the cast result is used.
            if (response.code() == 204 || response.body() == null) {
                emit(Success(null))
                return
            } else if (responseBody != null) {
                logger.info("ZBN response: $responseBody")

                // Only an explicit false is logged; a null isSuccess is treated like success, and
                // in both cases the body is still emitted as Success.
                if (responseBody.isSuccess == false) {
                    when (type) {
                        LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                            response,
                            responseBody.developerMessage ?: "Empty developer message"
                        )

                        LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                            response, responseBody.developerMessage ?: "Empty developer message"
                        )

                        LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                            response, responseBody.developerMessage ?: "Empty developer message"
                        )

                        LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                            response, responseBody.developerMessage ?: "Empty developer message"
                        )

                        else -> lannovikCrashlytics.logBaseError(
                            response,
                            responseBody?.developerMessage ?: "Empty developer message"
                        )
                    }
                }
                emit(Success(response.body()))
                return
            } else {
                // A non-null body that is not a BaseResponse passes through unchanged as Success,
                // without logging.
                emit(Success(response.body()))
                return
            }
        } else {
            // A missing error body becomes an empty string, so the emitted Error message can be
            // empty.
            val errorBody = runBlocking { response.errorBody()?.string().orEmpty() }
            when (type) {
                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                    response, "Response is not BaseResponse: $errorBody (${response.code()})"
                )

                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                    response, "Response is not BaseResponse: $errorBody (${response.code()})"
                )

                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                    response,
                    "Response is not BaseResponse: $errorBody (${response.code()})"
                )

                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                    response,
                    "Response is not BaseResponse: $errorBody (${response.code()})"
                )

                else -> lannovikCrashlytics.logBaseError(
                    response,
                    "Response is not BaseResponse: $errorBody (${response.code()})"
                )
            }
            // The Error carries only the raw error body text, without the prefix or status code
            // added in the logged message.
            emit(Error(errorBody))
        }
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")

        lannovikCrashlytics.logRequestException(e)
        // Every exception is logged first; a connectivity exception is then replaced by a new one
        // built from context to supply its message, and any other exception maps to the generic
        // unexpected-error string.
        when (e) {
            is NoConnectivityException -> {
                NoConnectivityException(context).let { e ->
                    emit(Error(e.message.orEmpty(), e))
                }
            }

            else -> {
                emit(Error(context.getString(R.string.error_unexpected)))
            }
        }
    }
}
