/*
 * Sends one create-payment request and reports its outcome to a flow collector as Resource values.
 * collect checks connectivity first and, when offline, emits an Error without calling the service.
 * Otherwise it emits Loading, calls the wallet or the regular payment endpoint depending on
 * walletTopUpPayment, and maps the HTTP response to Success or Error. Failures go to crash
 * reporting under the category in logErrorType, with base logging used when it is null or
 * unmatched.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking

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
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.exceptions.NoConnectivityException

class CreatePaymentCollector(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val walletTopUpPayment: Boolean,
    private val repository: PurchasesRepositoryImpl,
    private val createPaymentBody: CreatePaymentBody,
) {

    /**
     * Emits a single Error when offline; otherwise emits Loading followed by a Success or an
     * Error.
     */
    suspend fun collect(collector: FlowCollector<Resource<Any>>) {
        if (!context.hasInternetConnection()) {
            val e = NoConnectivityException(context)
            lannovikCrashlytics.logRequestException(e)
            collector.emit(Resource.Error(e.message ?: "", e))
            return
        }

        collector.emit(Resource.Loading)

        try {
            // The wallet endpoint gets only the body, while the regular one also gets the city id
            // as a string, or null when cityId is null.
            val response = if (walletTopUpPayment) {
                repository.paymentService.createWalletPayment(createPaymentBody)
            } else {
                repository.paymentService.createPayment(
                    createPaymentBody,
                    createPaymentBody.cityId?.toString()
                )
            }

            if (response.isSuccessful) {
                // The safe cast yields null for a non-BaseResponse body while response.body()
                // stays non-null; the last else branch passes such bodies through unchanged.
                val body = response.body() as? BaseResponse<*>

                // An HTTP 204 or an empty body counts as success with null data.
                if (response.code() == 204 || (response.body() == null && body == null)) {
                    collector.emit(Resource.Success(null))
                } else if (body != null) {
                    logger.info("ZBN response: $body")

                    // Only an explicit false is logged as a failure, and the body is still emitted
                    // as Success, so callers must check isSuccess themselves.
                    if (body.isSuccess == false) {
                        val errorMsg = body.developerMessage ?: "Empty developer message"
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, errorMsg)
                            LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, errorMsg)
                            LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, errorMsg)
                            LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, errorMsg)
                            else -> lannovikCrashlytics.logBaseError(response, errorMsg)
                        }
                    }
                    collector.emit(Resource.Success(response.body()))
                } else {
                    collector.emit(Resource.Success(response.body()))
                }
            } else {
                // The resolver returns an empty string when no message is found, so this Error can
                // carry an empty message.
                val errorBodyString = runBlocking { ErrorMessageResolver(response).invoke() }
                val errorMessage = "Response is not BaseResponse: $errorBodyString (${response.code()})"
                when (logErrorType) {
                    LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, errorMessage)
                    LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, errorMessage)
                    LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, errorMessage)
                    LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, errorMessage)
                    else -> lannovikCrashlytics.logBaseError(response, errorMessage)
                }
                collector.emit(Resource.Error(errorBodyString))
            }
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)
            // A connectivity exception is replaced by a fresh one built from context. Any other
            // exception maps to the generic unexpected-error text, and its details reach only the
            // logs.
            if (e is NoConnectivityException) {
                val noConnectivityException = NoConnectivityException(context)
                collector.emit(Resource.Error(noConnectivityException.message ?: "", noConnectivityException))
            } else {
                collector.emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    }
}
