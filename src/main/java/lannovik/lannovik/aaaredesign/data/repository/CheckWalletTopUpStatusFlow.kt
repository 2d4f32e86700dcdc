/*
 * Checks the status of a wallet top-up identified by orderId and reports it through a
 * FlowCollector of Resource values. Without connectivity it emits only an Error. Otherwise it
 * emits Loading, calls repository.paymentService, and maps the Retrofit response to Success or
 * Error. Failures are also sent to LannovikCrashlytics through a logging helper chosen by
 * logErrorType, falling back to logBaseError for null or other types.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import java.net.HttpURLConnection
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

internal suspend fun FlowCollector<Resource<Any?>>.checkWalletTopUpStatus(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: PurchasesRepositoryImpl,
    orderId: String,
) {
    // This check runs before Loading is emitted, so an offline caller sees an Error with no
    // preceding Loading.
    if (!context.hasInternetConnection()) {
        val error = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(error)

        // A null exception message becomes an empty string, and cause keeps the exception so
        // consumers can tell connectivity failures apart.
        emit(Resource.Error(error.message ?: "", cause = error))
        return
    }

    emit(Resource.Loading)

    try {
        val response = repository.paymentService.checkWalletTopUpStatus(orderId)
        if (response.isSuccessful) {
            // The safe cast yields null when the body is absent or is not a BaseResponse.
            val baseResponse = response.body() as? BaseResponse<*>
            // If body() is null, baseResponse is null too, so this is true for a 204 or any empty
            // successful body, and both give Success(null).
            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT || (response.body() == null && baseResponse == null)) {
                emit(Resource.Success(null))
                return
            }

            if (baseResponse != null) {
                logger.info("ZBN response: $baseResponse")
                // Only an explicit false is logged; a null isSuccess is treated like success.
                if (baseResponse.isSuccess == false) {
                    val devMessage =
                        baseResponse.developerMessage ?: "Empty developer message"
                    // A null logErrorType falls through to the else branch and logBaseError.
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                            response,
                            devMessage,
                        )

                        LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                            response,
                            devMessage,
                        )

                        LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                            response,
                            devMessage,
                        )

                        LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                            response,
                            devMessage,
                        )

                        else -> lannovikCrashlytics.logBaseError(
                            response,
                            devMessage,
                        )
                    }
                }
                // A BaseResponse reporting failure is still emitted as Success after logging, so
                // callers must inspect isSuccess themselves.
                emit(Resource.Success(response.body()))
            } else {
                // A body that is not a BaseResponse is passed through unchanged.
                emit(Resource.Success(response.body()))
            }
        } else {
            val errorMessage = runBlocking {
                response.handleErrorResponseMessage() ?: ""
            }

            // The logged text appends the HTTP code, for example "(500)", but the emitted Error
            // carries only the extracted message.
            val errorMessageValue =
                "Response is not BaseResponse: $errorMessage (${response.code()})"
            when (logErrorType) {
                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                    response,
                    errorMessageValue,
                )

                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                    response,
                    errorMessageValue,
                )

                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                    response,
                    errorMessageValue,
                )

                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                    response,
                    errorMessageValue,
                )

                else -> lannovikCrashlytics.logBaseError(
                    response,
                    errorMessageValue,
                )
            }
            emit(Resource.Error(message = errorMessage))
        }
    } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation working instead of turning it into an Error
        // emission.
        if (e is CancellationException) throw e
        logger.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.logRequestException(e)
        // Mirrors the offline path at the top, emitting a new context-built
        // NoConnectivityException as the cause.
        if (e is NoConnectivityException) {
            val error = NoConnectivityException(context)
            emit(Resource.Error(error.message ?: "", cause = error))
        } else {
            // Any other exception maps to the generic error_unexpected string, with no cause
            // attached.
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
