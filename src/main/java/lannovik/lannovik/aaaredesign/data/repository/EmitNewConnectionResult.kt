/*
 * Runs the create-new-connection request for a phone number and emits its outcome into a Resource
 * flow collector. It checks connectivity, emits Loading, then calls the user service. Successful
 * responses become Success, holding null for a 204 or a missing body. A body whose isSuccess is
 * false is logged to crash reporting under the category chosen by logErrorType, yet is still
 * emitted as Success. Non-2xx responses and thrown exceptions become Error.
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
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.PhoneNumberBody
import lannovik.lannovik.exceptions.NoConnectivityException

internal suspend fun FlowCollector<Resource<Any?>>.emitNewConnectionResult(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: UserRepositoryImpl,
    phoneNumber: String
) {
    // The offline check runs before Loading is emitted, so an offline collector gets a single
    // Error and no request is sent.
    if (!context.hasInternetConnection()) {
        val e = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(e)
        emit(Resource.Error(e.message ?: "", e))
        return
    }

    emit(Resource.Loading)
    try {
        val response = repository.userService.createNewConnection(PhoneNumberBody(phoneNumber))
        if (response.isSuccessful) {
            val base = response.body() as? BaseResponse<*>
            // A null body also makes base null, so the second test comes down to the body being
            // null; either case ends with Success(null).
            if (response.code() == 204 || (response.body() == null && base == null)) {
                emit(Resource.Success(null))
                return
            }
            val msg = "Empty developer message"
            // A non-null body that is not a BaseResponse passes through as Success with no
            // logging.
            if (base == null) {
                emit(Resource.Success(response.body()))
                return
            }
            logger.info("ZBN response: $base")
            // Only an explicit false is logged, with "Empty developer message" standing in for a
            // null developerMessage. The body is emitted as Success either way, so collectors must
            // check isSuccess themselves.
            if (base.isSuccess == false) {
                when (logErrorType) {
                    LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, base.developerMessage ?: msg)
                    LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, base.developerMessage ?: msg)
                    LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, base.developerMessage ?: msg)
                    LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, base.developerMessage ?: msg)
                    else -> lannovikCrashlytics.logBaseError(response, base.developerMessage ?: msg)
                }
            }
            emit(Resource.Success(response.body()))
            return
        }
        // runBlocking holds the calling thread until responseErrorMessage returns, even though
        // this is a suspend function.
        val errorMessage = runBlocking { response.responseErrorMessage() }
        // Non-2xx responses are logged with the error text and the HTTP code. For example, a 500
        // with text X logs "Response is not BaseResponse: X (500)".
        when (logErrorType) {
            LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, "Response is not BaseResponse: " + errorMessage.toString() + " (${response.code()})")
            LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, "Response is not BaseResponse: " + errorMessage.toString() + " (${response.code()})")
            LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, "Response is not BaseResponse: " + errorMessage.toString() + " (${response.code()})")
            LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, "Response is not BaseResponse: " + errorMessage.toString() + " (${response.code()})")
            else -> lannovikCrashlytics.logBaseError(response, "Response is not BaseResponse: " + errorMessage.toString() + " (${response.code()})")
        }
        emit(Resource.Error(errorMessage.toString()))
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.logRequestException(e)
        // A caught NoConnectivityException is rebuilt with the context, and its message is what
        // gets emitted. Any other exception is reported to the collector only as the generic
        // unexpected-error string.
        if (e is NoConnectivityException) {
            val exception = NoConnectivityException(context)
            emit(Resource.Error(exception.message ?: "", exception))
            return
        }
        emit(
            Resource.Error(
                context.getString(R.string.error_unexpected

                )
        ))
    }
}
