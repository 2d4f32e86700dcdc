/*
 * Confirms a device pairing and reports the outcome as Resource values on the collector. It checks
 * connectivity first: when offline, it emits one Error and makes no request, so collectors never
 * see Loading in that case. When online, it emits Loading and then calls confirmPairing on the
 * repository's userService. The HTTP result becomes Success or Error, and failures are reported to
 * crashlytics under the category picked by logErrorType. Any exception thrown during the request
 * becomes an Error.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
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
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.VerificationCodeBody
import lannovik.lannovik.exceptions.NoConnectivityException
import java.util.Objects

internal suspend fun FlowCollector<Resource<Any?>>.confirmPairingFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: UserRepositoryImpl,
    verificationCodeBody: VerificationCodeBody
) {
    // Returning here means Loading is emitted only when a request will actually be made.
    if (!context.hasInternetConnection()) {
        val networkError = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(networkError)
        emit(Resource.Error(networkError.message ?: "", networkError))
        return
    }
    emit(Resource.Loading)
    try {
        val response = repository.userService.confirmPairing(verificationCodeBody)
        Objects.toString(response)
        if (response.isSuccessful) {
            val body = response.body()
            val baseResponse = body as? BaseResponse<*>
            // The second test reduces to a null body, because a null body can never cast to
            // BaseResponse. So a 204 response, or any empty successful response, emits
            // Success(null).
            if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                emit(Resource.Success(null))
                return
            }
            if (baseResponse != null) {
                logger.info("ZBN response: $baseResponse")
                baseResponse.data.toString()
                // Only an explicit false is logged. A null isSuccess skips logging.
                if (baseResponse.isSuccess == false) {
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                            response,
                            baseResponse.developerMessage ?: "Empty developer message"
                        )
                        LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                            response,
                            baseResponse.developerMessage ?: "Empty developer message"
                        )
                        LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                            response,
                            baseResponse.developerMessage ?: "Empty developer message"
                        )
                        LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                            response,
                            baseResponse.developerMessage ?: "Empty developer message"
                        )
                        else -> lannovikCrashlytics.logBaseError(
                            response,
                            baseResponse.developerMessage ?: "Empty developer message"
                        )
                    }
                }
                // Success carries the whole BaseResponse even when isSuccess is false, so
                // collectors must check that flag themselves.
                emit(Resource.Success(response.body()))
                return
            }
            // A non-null body that is not a BaseResponse is passed through unchanged.
            emit(Resource.Success(response.body()))
        } else {
            // runBlocking blocks the current thread until the message is produced. A null message
            // becomes an empty string.
            val errorMessage = runBlocking { response.handleErrorResponseMessage() ?: "" }
            // The same category mapping is used for the logical-failure branch above. A null or
            // unlisted logErrorType falls through to logBaseError.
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
                else -> lannovikCrashlytics.logBaseError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )
            }
            // This Error holds only the message text, with no throwable attached.
            emit(Resource.Error(errorMessage))
        }
    } catch (ex: Exception) {
        logger.info("ZBN: request catch excteption: $ex")
        lannovikCrashlytics.logRequestException(ex)
        // A new exception is built with the context, so its message comes from that instance
        // rather than from the caught one. Other exceptions map to the generic error_unexpected
        // string.
        if (ex is NoConnectivityException) {
            val noConnectivityException = NoConnectivityException(context)
            emit(Resource.Error(noConnectivityException.message ?: "", noConnectivityException))
        } else {
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
