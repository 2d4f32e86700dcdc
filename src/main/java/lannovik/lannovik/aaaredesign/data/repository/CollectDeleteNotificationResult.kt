/*
 * Runs the delete-notification request and reports its progress and outcome to the collector as
 * Resource values. Failures are logged through the crashlytics helpers that logErrorType selects.
 * Without connectivity it emits a single Error and stops; otherwise it emits Loading, then one
 * Success or Error.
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

internal suspend fun FlowCollector<Resource<Any?>>.collectDeleteNotificationResult(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: PushNotificationRepositoryImpl,
    baseUrl: String,
) {
    // Checked before Loading, so an offline caller receives only this Error and no request is
    // made.
    if (hasInternetConnection(context).not()) {
        NoConnectivityException(context).let { error ->
            logRequestException(lannovikCrashlytics, error)
            emit(Resource.Error(error.message.orEmpty(), error))
        }
        return
    }

    // Loading is emitted only once the connectivity check has passed.
    emit(Resource.Loading)
    try {
        val response = repository.notificationService.deleteNotification(baseUrl)
        response.toString()
        if (response.isSuccessful) {
            val base = response.body() as? BaseResponse<*>
            // A 204 or an empty body counts as success with no data; since base is derived from
            // the body, the second test reduces to an empty body.
            if (response.code() == 204 || (response.body() == null && base == null)) {
                emit(Resource.Success(null))
                return
            }
            base?.let {
                logger.info("ZBN response: $it")
                it.data.toString()
                // A null isSuccess is not treated as failure; only an explicit false is logged,
                // and the body is still emitted as Success below.
                if (it.isSuccess == false) {
                    val error = it.developerMessage ?: "Empty developer message"
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, error)
                        LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, error)
                        LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, error)
                        LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, error)
                        else -> logBaseError(lannovikCrashlytics, response, error)
                    }
                }
            }
            emit(Resource.Success(response.body()))
        } else {
            // The error text is taken from the failed response and is empty when none is found;
            // log entries append the status code, so a 404 gives a message ending in "(404)",
            // while the emitted Error carries only the text.
            val error = runBlocking { handleErrorResponseMessage(response).orEmpty() }
            when (logErrorType) {
                LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, "Response is not BaseResponse: $error (${response.code()})")
                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, "Response is not BaseResponse: $error (${response.code()})")
                LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, "Response is not BaseResponse: $error (${response.code()})")
                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, "Response is not BaseResponse: $error (${response.code()})")
                else -> logBaseError(lannovikCrashlytics, response, "Response is not BaseResponse: $error (${response.code()})")
            }
            emit(Resource.Error(error))
        }
    } catch (error: Exception) {
        // Cancellation is rethrown so the coroutine stops, instead of its cancellation being
        // reported as a request error.
        if (error is CancellationException) throw error
        logger.info("ZBN: request catch excteption: $error")
        logRequestException(lannovikCrashlytics, error)
        // A fresh NoConnectivityException is built from context, so its message matches the one on
        // the offline path above.
        if (error is NoConnectivityException) {
            NoConnectivityException(context).let { noConnectivityException ->
                emit(Resource.Error(noConnectivityException.message.orEmpty(), noConnectivityException))
            }
        } else {
            // Any other failure is shown with a generic string resource rather than the exception
            // text.
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
