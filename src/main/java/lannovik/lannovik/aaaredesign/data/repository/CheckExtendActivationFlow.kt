/*
 * Runs the check on whether a ticket activation can be extended and reports the outcome to a flow
 * as Resource values. The connectivity check comes first, and Loading is emitted only once it
 * passes. The request goes through the repository's activationService. A successful HTTP response
 * always becomes Success, and a body that flags failure is only logged to Crashlytics on the
 * channel chosen by logErrorType. A failed HTTP response is logged the same way and becomes Error,
 * and thrown exceptions become Error with either the connectivity message or a generic one.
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
import lannovik.lannovik.aaaredesign.domain.model.body.CheckExtendActivationBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Must be called inside a flow builder; every path except an offline start emits Loading first and
 * then a Success or Error.
 */
internal suspend inline fun <reified T> FlowCollector<Resource<T>>.checkExtendActivationFlow(
    context: Context,
    logErrorType: LogErrorType?, lannovikCrashlytics: LannovikCrashlytics, logger: Logger, ticketsRepositoryImpl: TicketsRepositoryImpl, body: CheckExtendActivationBody
) {
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
    } else {
        // When offline, no request is sent: the exception is logged and emitted as Error straight
        // away, without Loading.
        val exception = NoConnectivityException(context)
        logRequestException(lannovikCrashlytics, exception)
        emit(Resource.Error(exception.message ?: "", exception))
        return
    }
    try {
        val response = ticketsRepositoryImpl.activationService.checkIfExtendTicketActivationPossible(body )
        if (response.isSuccessful) {
            // The as? cast yields null when the body is not a BaseResponse, and that case ends in
            // the plain Success branch below.
            val responseBody = response.body() as? BaseResponse<T>
            // No content: report success without data
            if (response.code() == 204 || (response.body() == null && responseBody == null)) {
                emit(Resource.Success(null))
                return
            }

            if (responseBody != null) {
                logger.info("ZBN response: $responseBody")
                // A body flagged as a failure is only logged and is still emitted as Success, so
                // callers must read isSuccess themselves; a null isSuccess counts as no failure.
                if (responseBody.isSuccess == false) {
                    // logErrorType picks the Crashlytics logger, and null or any type not listed
                    // falls back to logBaseError.
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                            response,
                            responseBody.developerMessage ?: "Empty developer message"
                        )
                        LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                            response,
                            responseBody.developerMessage ?: "Empty developer message"
                        )
                        LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                            response,
                            responseBody.developerMessage ?: "Empty developer message"
                        )
                        LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                            response,
                            responseBody.developerMessage ?: "Empty developer message"
                        )

                        else -> {
                            lannovikCrashlytics.logBaseError(
                                response,
                                responseBody.developerMessage ?: "Empty developer message"
                            )
                        }
                    }
                }
                emit(Resource.Success(response.body()))
                return
            } else {
                emit(Resource.Success(response.body()))
                return
            }
        } else {
            // runBlocking holds the current thread until the error body's message has been read,
            // and a null message becomes an empty string.
            val errorMessage = runBlocking { handleErrorResponseMessage(response) ?: "" }
            // The logged text joins the parsed message and the HTTP code, e.g. a 404 with message
            // "Not found" logs "Response is not BaseResponse: Not found (404)".
            when (logErrorType) {
                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )
                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )
                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )
                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )

                else -> {
                    lannovikCrashlytics.logBaseError(
                        response,
                        "Response is not BaseResponse: $errorMessage (${response.code()})"
                    )
                }
            }
            // This Error carries only the message text, with no exception attached.
            emit(Resource.Error(errorMessage))
            return
        }
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")
        logRequestException(lannovikCrashlytics, e)
        // A connectivity failure raised during the call gets a new exception built from the
        // context, so its message matches the offline branch; any other exception shows the
        // generic unexpected-error string.
        if (e is NoConnectivityException) {
            val exception = NoConnectivityException(context)
            emit(Resource.Error(exception.message ?: "", exception))
        } else {
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
