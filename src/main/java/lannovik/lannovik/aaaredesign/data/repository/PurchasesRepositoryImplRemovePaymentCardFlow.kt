/*
 * Removes a saved payment card through paymentService and reports the outcome as a cold flow of
 * Resource values. If the device is offline, it emits one Error and stops. Otherwise it emits
 * Loading, calls removeCard, and maps the response: a 204 or empty body becomes Success(null), any
 * other 2xx becomes Success with the body, and a non-2xx becomes Error with the error body text.
 * Business failures and HTTP errors are logged to lannovikCrashlytics under the category chosen by
 * errorType. Exceptions from the request, except cancellation, become Error values.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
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
import lannovik.lannovik.aaaredesign.domain.model.body.RemoveCardBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Nothing runs until the flow is collected, and each collection sends a new request.
 */
fun PurchasesRepositoryImpl.removePaymentCardFlow(
    mContext: Context,
    errorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    log: Logger,
    removeCardBody: RemoveCardBody
) = flow<Resource<Any?>> {
    // Check for internet
    if (!hasInternetConnection(mContext)) {
        // In the offline case no Loading is emitted before this Error, so collectors must not
        // assume Loading comes first.
        val exception = NoConnectivityException(mContext)
        lannovikCrashlytics.run { logRequestException(exception) }
        emit(Resource.Error(exception.message ?: "", exception))
        return@flow
    }

    emit(Resource.Loading)

    // Create request
    try {
        val response = paymentService.removeCard(removeCardBody)

        if (response.isSuccessful) {
            // This is null when the body is absent or is not a BaseResponse; such bodies still
            // reach Success below.
            val baseResponse = response.body() as? BaseResponse<*>

            // No content: emit an empty success
            if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                emit(Resource.Success(null))
                return@flow
            }

            if (baseResponse != null) {
                log.info("ZBN response: $baseResponse")
                // Comparing with false means a null isSuccess is not treated as failure. Even when
                // it is false, the flow still emits Success with the body, so callers must inspect
                // it.
                if (baseResponse.isSuccess == false) {
                    val message = baseResponse.developerMessage ?: "Empty developer message"
                    lannovikCrashlytics.run {
                        // A null errorType falls through to logBaseError.
                        when (errorType) {
                            LogErrorType.PAYMENT -> logPaymentError(response, message)
                            LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(response, message)
                            LogErrorType.WALLET -> logWalletError(response, message)
                            LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(response, message)
                            else -> logBaseError(response, message)
                        }
                    }
                }
            }

            emit(Resource.Success(response.body()))
        } else {
            // A missing error body yields an empty message in the Error below.
            val errorMessage = runBlocking {
                response.errorBody()?.string() ?: ""
            }
            val logMessage = "Response is not BaseResponse: $errorMessage (${response.code()})"
            lannovikCrashlytics.run {
                when (errorType) {
                    LogErrorType.PAYMENT -> logPaymentError(response, logMessage)
                    LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(response, logMessage)
                    LogErrorType.WALLET -> logWalletError(response, logMessage)
                    LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(response, logMessage)
                    else -> logBaseError(response, logMessage)
                }
            }

            emit(Resource.Error(errorMessage))
        }
    }
    catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation working instead of turning it into an Error
        // emission.
        if (e is CancellationException) throw e
        log.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.run { logRequestException(e) }
        // A NoConnectivityException raised during the request is replaced by one built from
        // mContext, so it matches the offline error emitted at the top.
        if (e is NoConnectivityException) {
            val exception = NoConnectivityException(mContext)
            emit(Resource.Error(exception.message ?: "", exception))
        } else {
            // Other failures carry only a generic localized message and no exception.
            emit(
                Resource.Error(mContext.getString(R.string.error_unexpected))
            )
        }
    }
}
