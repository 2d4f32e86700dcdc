/*
 * Builds a cold flow that asks the backend whether a ticket can be refunded and reports the
 * outcome as Resource values. Offline devices get a single Error and nothing else; online ones get
 * Loading, then one result from userService.checkIfTicketRefundAvailable. A 204 or empty body
 * becomes Success(null), any other successful body becomes Success with that body, and an HTTP
 * failure becomes Error. Failures are sent to crash reporting through the logger that logErrorType
 * selects. A thrown exception becomes an Error carrying either the connectivity message or a
 * generic unexpected-error string.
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
 * An extension on TicketsRepositoryImpl so it can reach userService; nothing runs until the flow
 * is collected, and each collection repeats the check and the request.
 */
internal fun TicketsRepositoryImpl.checkIfTicketReturnableAllowedFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    ticketId: String,
): Flow<Resource<Any?>> = flow {
    // The connectivity check comes before the request, so an offline collector sees Error without
    // any Loading first.
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
    } else {
        val e = NoConnectivityException(context)
        logRequestException(lannovikCrashlytics, e)
        val message = e.message.orEmpty()
        emit(Resource.Error(message, exception = e))
        return@flow
    }

    try {
        val response = this@checkIfTicketReturnableAllowedFlow.userService.checkIfTicketRefundAvailable(ticketId)
        if (response.isSuccessful) {
            // The safe cast is null both when the body is absent and when it is not a
            // BaseResponse, so body alone cannot tell those cases apart.
            val body = response.body() as? BaseResponse<*>
            // A non-null body of another type fails this test and falls through to the plain
            // Success emit further down.
            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT || (response.body() == null && body == null)) {
                emit(Resource.Success(null))
                return@flow
            }
            if (body != null) {
                logger.info("ZBN response: $body")
                // Comparing with false means a null flag is not treated as a failure; a flagged
                // failure is only logged, and Success with the body is still emitted.
                if (body.isSuccess == false) {
                    val errorMessage = body.developerMessage ?: "Empty developer message"
                    // A null logErrorType falls to the else branch and uses the base logger.
                    when(logErrorType) {
                        LogErrorType.JOURNEY_PLANNER ->
                            logJourneyPlannerError(lannovikCrashlytics, response, errorMessage)
                        LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, errorMessage)
                        LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, errorMessage)
                        LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, errorMessage)
                        else -> logBaseError(lannovikCrashlytics, response, errorMessage)
                    }
                }
                emit(Resource.Success(response.body()))
                return@flow
            }
            emit(Resource.Success(response.body()))
        } else {
            // The message is computed inside runBlocking, which blocks the collecting thread until
            // it returns.
            val errorMessage = runBlocking { errorResponseMessage(response) }
            // For a 500 whose message is "Server down", the log gets "Response is not
            // BaseResponse: Server down (500)", while collectors get only "Server down".
            val errorMessage2 = "Response is not BaseResponse: $errorMessage (${response.code()})"
           when(logErrorType) {
                LogErrorType.JOURNEY_PLANNER ->
                    logJourneyPlannerError(lannovikCrashlytics, response, errorMessage2)
                LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, errorMessage2)
                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, errorMessage2)
                LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, errorMessage2)
                else -> logBaseError(lannovikCrashlytics, response, errorMessage2)
            }
            emit(Resource.Error(errorMessage))
        }
    } catch (e: Exception) {
        // Every exception is logged and reported before it is mapped to an Error.
        logger.info("ZBN: request catch excteption: $e")
        logRequestException(lannovikCrashlytics, e)
        // A NoConnectivityException thrown by the call is replaced by a fresh one built from
        // context, so the message comes from that constructor.
        if (e is NoConnectivityException) {
            val exception = NoConnectivityException(context)
            val errorMessage = exception.message.orEmpty()
            emit(Resource.Error(errorMessage, exception = exception))
        } else {
            // Other exceptions give a localized generic message with no exception attached.
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }

}
