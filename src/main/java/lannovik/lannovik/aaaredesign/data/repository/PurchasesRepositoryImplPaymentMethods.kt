/*
 * Fetches the list of payment methods and reports the result as a stream of Resource values. The
 * extension first checks connectivity. It then emits Loading, calls one of three payment-service
 * endpoints on the given PurchasesRepositoryImpl, and emits Success or Error. Failed responses and
 * exceptions are also sent to crash logging. The kind of log is picked by LogErrorType, and the
 * private helper turns a failed response into its error text.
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

/**
 * Emits into the receiving collector, so a caller sees either a lone Error, or Loading followed by
 * Success or Error. paymentsForWallet wins over customCityId, and a null logErrorType falls back
 * to the base error log.
 */
internal suspend inline fun FlowCollector<Resource<Any?>>.emitPaymentMethods(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    paymentsForWallet: Boolean,
    impl: PurchasesRepositoryImpl,
    customCityId: Int? = null
) {
    when {
        // When offline, no request is made and no Loading is emitted. The Error keeps the
        // NoConnectivityException as its cause.
        hasInternetConnection(context).not() -> {
            val error = NoConnectivityException(context)
            lannovikCrashlytics.logRequestException(error)
            emit(
                Resource.Error(
                    message = error.message.orEmpty(),
                    cause = error
                )
            )
        }
        else -> {
            emit(Resource.Loading)
            try {
                // Wallet methods ignore customCityId. Otherwise a non-null customCityId, say 5, is
                // sent as cityId, and null uses the call without a city.
                val method =
                    if (paymentsForWallet) impl.paymentService.getWalletPaymentMethods() else {
                        if (customCityId != null) {
                            impl.paymentService.getPaymentMethods(cityId = customCityId)
                        } else {
                            impl.paymentService.getPaymentMethods()
                        }
                    }
                method.toString()
                when {
                    method.isSuccessful -> {
                        val baseResponse = method.body() as? BaseResponse<*>
                        when {
                            // A 204 always yields Success(null). A null body also makes the cast
                            // null, so any successful response without a body, such as a 200 with
                            // no content, lands here too.
                            method.code() == 204 || (method.body() == null && baseResponse == null) -> {
                                emit(Resource.Success(null))
                            }
                            else -> {
                                // Only a BaseResponse body is inspected. isSuccess false is logged
                                // as a failure under the chosen log kind, while isSuccess true or
                                // null, and bodies of other types, skip logging.
                                baseResponse?.let { responseInfo ->
                                    logger.info("ZBN response: $responseInfo")
                                    responseInfo.data.toString()
                                    responseInfo.isSuccess?.let {
                                        if (it.not()) {
                                            when (logErrorType) {
                                                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                                                    method,
                                                    responseInfo.developerMessage ?: "Empty developer message"
                                                )
                                                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                                                    method,
                                                    responseInfo.developerMessage ?: "Empty developer message"
                                                )
                                                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                                                    method,
                                                    responseInfo.developerMessage ?: "Empty developer message"
                                                )
                                                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                                                    method,
                                                    responseInfo.developerMessage ?: "Empty developer message"
                                                )
                                                else -> lannovikCrashlytics.logBaseError(
                                                    method,
                                                    responseInfo.developerMessage ?: "Empty developer message"
                                                )
                                            }
                                        }
                                    }
                                }
                                // This runs even when isSuccess is false, so a failure reported by
                                // the server still reaches the collector as Success carrying the
                                // raw body.
                                emit(Resource.Success(method.body()))
                            }
                        }
                    }
                    else -> {
                        // For non-2xx responses, the extracted error text, which may be empty, is
                        // logged together with the status code. The same text becomes the Error
                        // message, and no cause is attached.
                        val errorMessageResponse = runBlocking { purchasePaymentMethodsErrorMessage(method) }
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                                method,
                                "Response is not BaseResponse: $errorMessageResponse (${method.code()})"
                            )
                            LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                                method,
                                "Response is not BaseResponse: $errorMessageResponse (${method.code()})"
                            )
                            LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                                method,
                                "Response is not BaseResponse: $errorMessageResponse (${method.code()})"
                            )
                            LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                                method,
                                "Response is not BaseResponse: $errorMessageResponse (${method.code()})"
                            )
                            else -> lannovikCrashlytics.logBaseError(
                                method,
                                "Response is not BaseResponse: $errorMessageResponse (${method.code()})"
                            )
                        }
                        emit(Resource.Error(message = errorMessageResponse))
                    }
                }
            } catch (exception: Exception) {
                // Rethrown so coroutine cancellation propagates instead of being logged and turned
                // into an Error.
                if (exception is CancellationException) throw exception
                logger.info("ZBN: request catch excteption: $exception")
                lannovikCrashlytics.logRequestException(exception)
                // A connectivity failure during the request gets the same context-based message
                // and cause as the offline branch. Any other exception is shown as the generic
                // unexpected-error string.
                when (exception) {
                    is NoConnectivityException -> {
                        val error = NoConnectivityException(context)
                        emit(
                            Resource.Error(
                                message = error.message.orEmpty(),
                                cause = error
                            )
                        )
                    }
                    else -> {
                        emit(Resource.Error(message = context.getString(R.string.error_unexpected)))
                    }
                }
            }
        }
    }
}

/**
 * Returns the message that handleErrorResponseMessage reads from the response, or an empty string
 * when that is null.
 */
private fun purchasePaymentMethodsErrorMessage(response: Response<*>): String {
    return response.handleErrorResponseMessage().orEmpty()
}
