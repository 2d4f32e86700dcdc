/*
 * Checks a payment's status through the repository's payment service and emits the outcome into
 * the calling flow as Loading, Success or Error. If the device is offline, it logs a
 * NoConnectivityException and emits an error without calling the service. For an HTTP-successful
 * response, the body is emitted as Success, or null on 204 or an empty body. A BaseResponse whose
 * isSuccess is false is reported to crash logging under the category chosen by logErrorType, but
 * it is still emitted as Success. Non-successful HTTP responses and thrown exceptions are logged
 * and emitted as Error.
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
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Runs as an extension on the collector, so it must be called from inside a flow builder; when
 * online, Loading is emitted before the request, followed by a Success or Error.
 */
internal suspend fun FlowCollector<Resource<Any?>>.checkOrderStatusResultFlow(
    repository: PurchasesRepositoryImpl,
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    checkPaymentStatusBody: CheckPaymentStatusBody,
) {
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
    } else {
        val exception = NoConnectivityException(context)
        lannovikCrashlytics.apply { logRequestException(exception) }
        // A null exception message becomes an empty string, so the Error always carries a non-null
        // message.
        emit(Resource.Error(exception.message ?: "", exception))
        return
    }

    try {
        val response = repository.paymentService.checkPaymentStatus(
            checkPaymentStatusBody
        )
        response.toString()

        if (response.isSuccessful) {
            val baseResult = response.body() as? BaseResponse<*>
            // Because a non-null baseResult implies a non-null body, this effectively requires a
            // non-204 code and a body; for example, a 204 or a 200 with no body both reach
            // Success(null).
            if (response.code() != 204 && (response.body() != null || baseResult != null)) {
                if (baseResult != null) {
                    logger.info("ZBN response: $baseResult")
                    baseResult.data.toString()
                    // Only an explicit false triggers logging; a null isSuccess is treated like
                    // success here.
                    if (baseResult.isSuccess == false) {
                        val developerMessage = "Empty developer message"
                        // A null logErrorType, or any category not listed, falls through to
                        // logBaseError.
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> {
                                lannovikCrashlytics.logPaymentError(
                                    response = response,
                                    developerMessage = baseResult.developerMessage ?: developerMessage
                                )
                            }
                            LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                                response = response,
                                developerMessage = baseResult.developerMessage ?: developerMessage
                            )
                            LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                                response = response,
                                developerMessage = baseResult.developerMessage ?: developerMessage
                            )
                            LogErrorType.JOURNEY_PLANNER -> {
                                lannovikCrashlytics.logJourneyPlannerError(
                                    response = response,
                                    developerMessage = baseResult.developerMessage ?: developerMessage
                                )
                            }
                            else -> {
                                lannovikCrashlytics.logBaseError(
                                    response = response,
                                    developerMessage = baseResult.developerMessage ?: developerMessage
                                )
                            }
                        }
                    }
                    // The body is emitted as Success even when isSuccess is false, so collectors
                    // must check the BaseResponse flag themselves.
                    emit(Resource.Success(response.body()))
                } else {
                    // A body that is not a BaseResponse is passed on unchanged, with nothing
                    // logged.
                    emit(Resource.Success(response.body()))
                }
            } else {
                emit(Resource.Success(null))
            }
        } else {
            // If no message can be extracted, it is empty, and the logged text becomes, for
            // example, "Response is not BaseResponse:  (500)".
            val errorMessage = runBlocking { response.handleErrorResponseMessage() ?: "" }
            when (logErrorType) {
                LogErrorType.PAYMENT -> {
                    lannovikCrashlytics.logPaymentError(
                        response,
                        "Response is not BaseResponse: $errorMessage (${response.code()})"
                    )
                }
                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )
                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )
                LogErrorType.JOURNEY_PLANNER -> {
                    lannovikCrashlytics.logJourneyPlannerError(
                        response,
                        "Response is not BaseResponse: $errorMessage (${response.code()})"
                    )
                }
                else -> {
                    lannovikCrashlytics.logBaseError(
                        response,
                        "Response is not BaseResponse: $errorMessage (${response.code()})"
                    )
                }
            }
            // Only the extracted message is emitted here; no throwable is attached for HTTP
            // failures.
            emit(Resource.Error(errorMessage))
        }
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.run {
            logRequestException(e)
        }
        // A connectivity failure thrown during the call is reported the same way as the offline
        // check above, using a fresh exception built from context. Any other exception yields the
        // generic error_unexpected string without the original cause.
        if (e is NoConnectivityException) {
            val exception = NoConnectivityException(context)
            emit(Resource.Error(exception.message ?: "", exception))
        } else {
            emit(
                Resource.Error(
                    context.getString(R.string.error_unexpected)
                )
            )
        }
    }
}
