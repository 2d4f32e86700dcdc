/*
 * Performs a forced Wejherowo QR code request and reports the outcome to the collector as Resource
 * values. It checks connectivity first: with no connection it emits a single Error and stops,
 * otherwise it emits Loading and calls the API service. A successful HTTP response becomes
 * Success, either empty, with a BaseResponse body or with another body type. A failed status
 * becomes Error, and failures are logged to Crashlytics under the category chosen by logErrorType.
 * Exceptions other than cancellation are logged and turned into an Error with either a
 * connectivity message or a generic unexpected-error message.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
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

suspend fun FlowCollector<Resource<Any?>>.emitForceGetWejherowoQrCode(
    context: Context,
    logErrorType: LogErrorType?,
    crashlytics: LannovikCrashlytics,
    log: Logger,
    repository: CityRepositoryImpl
) {
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
    } else {
        val errorWithInternetConnection = NoConnectivityException(context)
        crashlytics.logRequestException(errorWithInternetConnection)
        emit(Resource.Error(errorWithInternetConnection.message.orEmpty(), errorWithInternetConnection))
        return
    }
    try {
        val response = repository.apiService.forceGetWejherowoQrCode()
        response.toString()
        if (response.isSuccessful) {
            val body = (response.body() as? BaseResponse<*>)
            // A 204 status or an absent body counts as success with null data, so the collector
            // receives Success(null) rather than an error.
            if(response.code() == 204 || (response.body() == null && body == null)){
                emit(Resource.Success(null))
                return
            }
            if(body != null) {
                log.info("ZBN response: $body")
                val baseResponse: BaseResponse<*>? = body
                baseResponse?.data.toString()
                // A BaseResponse whose isSuccess is false is still emitted as Success below; the
                // failure is only logged, with a fixed text when developerMessage is null.
                if(baseResponse?.isSuccess == false){
                    val message = baseResponse.developerMessage ?: "Empty developer message"
                    // The logErrorType value picks which Crashlytics logger records the failure,
                    // and null or unlisted types go to the base logger.
                    when(logErrorType){
                        LogErrorType.PAYMENT -> crashlytics.logPaymentError(response, message)
                        LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(response, message)
                        LogErrorType.WALLET -> crashlytics.logWalletError(response, message)
                        LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(response, message)
                        else -> crashlytics.logBaseError(response, message)
                    }
                }
                emit(Resource.Success(body))
            } else {
                // A successful body that is not a BaseResponse is passed through unchanged.
                emit(Resource.Success(response.body()))
            }
        } else {
            // The error text is read from the response body, and when that yields null the Error
            // carries an empty message.
            val errorMessage = runBlocking { response.handleErrorResponseMessage() } ?: ""
            when(logErrorType){
                // The logged text appends the status code, for example "Response is not
                // BaseResponse: Not found (404)".
                LogErrorType.PAYMENT -> crashlytics.logPaymentError(response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                LogErrorType.WALLET -> crashlytics.logWalletError(response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                else -> crashlytics.logBaseError(response, "Response is not BaseResponse: $errorMessage (${response.code()})")
            }
            emit(Resource.Error(errorMessage))
        }
    } catch (exception: Exception) {
        // Cancellation is rethrown so coroutine cancellation propagates instead of being turned
        // into an Error emission.
        if (exception is CancellationException) throw exception
        log.info("ZBN: request catch excteption: $exception")
        crashlytics.logRequestException(exception)
        // A connectivity failure thrown during the call is replaced by a new
        // NoConnectivityException built from the context, so its message matches the one from the
        // pre-check; every other exception maps to the localized unexpected-error string.
        if(exception is NoConnectivityException){
            val noConnectivityException = NoConnectivityException(context)
            emit(Resource.Error(noConnectivityException.message ?: "", noConnectivityException))
        }else{
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
