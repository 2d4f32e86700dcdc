/*
 * Runs the cancel-pending-connection request for a phone number and reports its progress to the
 * receiving collector as Resource values. When the device is offline it emits one Error and
 * returns. Otherwise it emits Loading, calls the user service and maps the response: successful
 * responses become Success, and failed ones are logged under the category picked by logErrorType
 * and become Error. Any thrown exception is caught, logged and turned into an Error.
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
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * A null logErrorType, or any type without its own branch, goes to the base error logger in both
 * logging switches below.
 */
suspend inline fun FlowCollector<Resource<Any?>>.cancelPendingConnectionFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: UserRepositoryImpl,
    phoneNumber: String
) {
    // When offline, Error is emitted without a preceding Loading, and the service is never called.
    if (!context.hasInternetConnection()) {
        val ex = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(ex)
        emit(Resource.Error(ex.message ?: "", ex))
        return
    }

    emit(Resource.Loading)

    try {
        val response = repository.userService.cancelPendingConnection(phoneNumber)
        // The safe cast gives null when the body is absent or of another type, so a non-null body
        // of another type still reaches the plain Success branch below.
        val baseResponse = response.body() as? BaseResponse<*>

        // Handle empty success (204) or no response body
        if (response.isSuccessful && (response.code() == 204 || (response.body() == null && baseResponse == null))) {
            // Success with no content
            emit(Resource.Success(null))
        } else if (response.isSuccessful && (response.body() != null || baseResponse != null)) {
            if (baseResponse != null) {

                logger.info("ZBN response: $baseResponse")

                // Only an explicit false is logged; a null isSuccess skips logging. A missing
                // developer message is logged as the fallback text.
                if (baseResponse.isSuccess == false){
                    val developerMessage = baseResponse.developerMessage ?: "Empty developer message"
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, developerMessage)
                        LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, developerMessage)
                        LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, developerMessage)
                        LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, developerMessage)
                        else -> lannovikCrashlytics.logBaseError(response, developerMessage)
                    }
                }
                // Emit success even for cases where success is false
                emit(Resource.Success(response.body()))
            } else {
                emit(Resource.Success(response.body())) // Emit success if body is non-null
            }
        } else {
            // Any non-2xx status lands here. For example, a 404 whose message is "X" is logged as
            // "Response is not BaseResponse: X (404)".
            val errorMessage = runBlocking { errorResponseMessage(response) }
            when (logErrorType) {
                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                else -> lannovikCrashlytics.logBaseError(response, "Response is not BaseResponse: $errorMessage (${response.code()})")
            }

            // This Error carries only the message and no throwable, unlike the connectivity
            // errors.
            emit(Resource.Error(errorMessage))
        }
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.logRequestException(e)
        // A connectivity exception is rebuilt from the context before its message is emitted;
        // every other exception becomes the generic unexpected-error string resource.
        if (e is NoConnectivityException) {
            val ex = NoConnectivityException(context)
            emit(Resource.Error(ex.message ?: "", ex))
        } else {
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
