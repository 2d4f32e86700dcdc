/*
 * Sends an add-card request and reports it to the receiving collector as Loading, then one Success
 * or Error. Connectivity is checked first, so when offline only an Error carrying a
 * NoConnectivityException is emitted and no request is made. Each branch of the when on
 * logErrorType handles the response the same way and differs only in which crashlytics logging
 * extension records failures. Any exception from the request or from the response handling is
 * caught, logged and turned into an Error.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector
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
import lannovik.lannovik.aaaredesign.domain.model.body.AddCardBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * An extension on the collector, so each emit goes straight to whoever collects the enclosing
 * flow; repository supplies the payment service, and body is handed to addNewPaymentCard.
 */
internal suspend fun FlowCollector<Resource<Any?>>.addNewPaymentCardFlow(
    context: Context,
    logErrorType: LogErrorType?,
    crashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: PurchasesRepositoryImpl,
    body: AddCardBody,
) {
    if (context.hasInternetConnection()) {
        // Loading is emitted only after the connectivity check passes and before the network call,
        // so offline callers never receive it.
        emit(Resource.Loading)
        try {
            // The response is star-projected, so the body has to be cast before its envelope
            // fields can be read.
            val response: Response<*> = repository.paymentService.addNewPaymentCard(body)
            // The log error type only selects which crashlytics logger is used
            when (logErrorType) {
                LogErrorType.PAYMENT -> {
                    if (response.isSuccessful) {
                        // Safe cast: a body that is not a BaseResponse gives null here instead of
                        // throwing.
                        val body = response.body() as? BaseResponse<*>
                        val data = body
                        // A 204, or a successful response with no body, becomes Success(null).
                        // Because data is null whenever the body is null, the second test reduces
                        // to a null body. For example, code 204 emits Success(null) whatever the
                        // body holds.
                        if (response.code() == 204 || (response.body() == null && data == null)) {
                            emit(Resource.Success(null))
                        } else data?.let { baseResponse ->
                            logger.info("ZBN response: $baseResponse")
                            baseResponse.data.toString()
                            // An envelope with isSuccess false is logged with its developer
                            // message, or with a placeholder when that message is null. It is
                            // still emitted as Success below, so consumers have to check isSuccess
                            // themselves.
                            if (baseResponse.isSuccess == false) {
                                crashlytics.logPaymentError(
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )
                            }
                            // The whole response body is emitted, not the envelope's data. emit
                            // returns Unit, so let yields a non-null value. The elvis fallback
                            // after it therefore runs only when the body was not a BaseResponse,
                            // and it emits that raw body as Success.
                            emit(Resource.Success(response.body()))
                        } ?: (emit(Resource.Success(response.body())))
                    } else {
                        // For a non-2xx response, the error text comes from
                        // handleErrorResponseMessage and defaults to an empty string, so the
                        // emitted Error message can be empty. The HTTP code goes only into the
                        // logged message.
                        val errorBody = runBlocking { response.handleErrorResponseMessage() ?: "" }
                        crashlytics.logPaymentError(
                            response,
                            message = "Response is not BaseResponse: $errorBody (${response.code()})"
                        )
                        emit(Resource.Error(errorBody))
                    }
                }
                // Same handling as the PAYMENT branch; only the logging call changes, to
                // logPaymentCardsError.
                LogErrorType.PAYMENT_CARDS -> {
                    if (response.isSuccessful) {
                        val body = response.body() as? BaseResponse<*>
                        val data = body
                        if (response.code() == 204 || (response.body() == null && data == null)) {
                            emit(Resource.Success(null))
                        } else data?.let { baseResponse ->
                            logger.info("ZBN response: $baseResponse")
                            baseResponse.data.toString()
                            if (baseResponse.isSuccess == false) {
                                crashlytics.logPaymentCardsError(
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )
                            }
                            emit(Resource.Success(response.body()))
                        } ?: (emit(Resource.Success(response.body())))
                    } else {
                        val errorBody = runBlocking { response.handleErrorResponseMessage() ?: "" }
                        crashlytics.logPaymentCardsError(
                            response,
                            message = "Response is not BaseResponse: $errorBody (${response.code()})"
                        )
                        emit(Resource.Error(errorBody))
                    }
                }
                // Same handling again, with failures recorded through logWalletError.
                LogErrorType.WALLET -> {
                    if (response.isSuccessful) {
                        val body = response.body() as? BaseResponse<*>
                        val data = body
                        if (response.code() == 204 || (response.body() == null && data == null)) {
                            emit(Resource.Success(null))
                        } else data?.let { baseResponse ->
                            logger.info("ZBN response: $baseResponse")
                            baseResponse.data.toString()
                            if (baseResponse.isSuccess == false) {
                                crashlytics.logWalletError(
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )
                            }
                            emit(Resource.Success(response.body()))
                        } ?: (emit(Resource.Success(response.body())))
                    } else {
                        val errorBody = runBlocking { response.handleErrorResponseMessage() ?: "" }
                        crashlytics.logWalletError(
                            response,
                            message = "Response is not BaseResponse: $errorBody (${response.code()})",
                        )
                        emit(Resource.Error(errorBody))
                    }
                }
                // Same handling, logged through logJourneyPlannerError.
                LogErrorType.JOURNEY_PLANNER -> {
                    if (response.isSuccessful) {
                        val body = response.body() as? BaseResponse<*>
                        val data = body
                        if (response.code() == 204 || (response.body() == null && data == null)) {
                            emit(Resource.Success(null))
                        } else data?.let { baseResponse ->
                            logger.info("ZBN response: $baseResponse")
                            baseResponse.data.toString()
                            if (baseResponse.isSuccess == false) {
                                crashlytics.logJourneyPlannerError(
                                    response,
                                    message = baseResponse.developerMessage
                                        ?: "Empty developer message"
                                )
                            }
                            emit(Resource.Success(response.body()))
                        } ?: (emit(Resource.Success(response.body())))
                    } else {
                        val errorBody = runBlocking { response.handleErrorResponseMessage() ?: "" }
                        crashlytics.logJourneyPlannerError(
                            response,
                            message = "Response is not BaseResponse: $errorBody (${response.code()})"
                        )
                        emit(Resource.Error(errorBody))
                    }
                }
                else -> {
                    // Reached for a null logErrorType and for every value without its own branch;
                    // failures go to logBaseError.
                    if (response.isSuccessful) {
                        val body = response.body() as? BaseResponse<*>
                        val data = body
                        if (response.code() == 204 || (response.body() == null && data == null)) {
                            emit(Resource.Success(null))
                        } else data?.let { baseResponse ->
                            logger.info("ZBN response: $baseResponse")
                            baseResponse.data.toString()
                            if (baseResponse.isSuccess == false) {
                                crashlytics.logBaseError(
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )
                            }
                            emit(Resource.Success(response.body()))
                        } ?: (emit(Resource.Success(response.body())))
                    } else {
                        val errorBody = runBlocking { response.handleErrorResponseMessage() ?: "" }
                        crashlytics.logBaseError(
                            response,
                            message = "Response is not BaseResponse: $errorBody (${response.code()})"
                        )
                        emit(Resource.Error(errorBody))
                    }
                }
            }
        } catch (e: Exception) {
            // Catches any Exception thrown by the request or by the response handling above, and
            // logs it to both the logger and crashlytics before mapping it.
            logger.info("ZBN: request catch excteption: $e")
            crashlytics.logRequestException(e)
            if (e is NoConnectivityException) {
                // A connectivity failure is reported with a new NoConnectivityException built from
                // the context. It is attached as the error so callers can tell it apart from other
                // failures.
                val exception = NoConnectivityException(context)
                emit(Resource.Error(exception.message ?: "", error = exception))
            } else {
                // Every other exception becomes the generic unexpected-error string; the original
                // exception is not passed on.
                emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    } else {
        // Offline path: the same kind of exception is built, logged and emitted without any
        // request being made.
        val exception = NoConnectivityException(context)
        crashlytics.logRequestException(exception)
        emit(Resource.Error(exception.message ?: "", error = exception))
    }
}
