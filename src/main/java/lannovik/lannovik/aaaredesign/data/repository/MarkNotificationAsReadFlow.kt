/*
 * Sends the mark-notification-as-read request as one step of a flow. It checks connectivity, emits
 * Loading, calls the notification service through the repository implementation, and turns the
 * Retrofit response into Success or Error resources. Failures are reported to the crashlytics
 * wrapper through the logging helper that matches the given LogErrorType. Collectors see either a
 * single offline Error, or Loading followed by a final Success or Error.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import java.util.Objects
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import retrofit2.Response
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
import lannovik.lannovik.aaaredesign.domain.model.body.ReadNotificationBody
import lannovik.lannovik.exceptions.NoConnectivityException

internal suspend fun FlowCollector<Resource<Any?>>.markNotificationAsRead(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    impl: PushNotificationRepositoryImpl,
    baseUrl: String,
    requestBody: ReadNotificationBody,
) {
    // When offline the request is never sent: the error is logged and emitted instead of Loading,
    // and the function returns.
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
    } else {
        val exception = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(exception)
        emit(Resource.Error(exception.message.orEmpty(), exception))
        return
    }
    try {
        val response = impl.notificationService.markNotificationAsRead(
            baseUrl,
            requestBody,
        )
        Objects.toString(response)
        if (response.isSuccessful) {
            // The cast yields null both when there is no body and when the body is not a
            // BaseResponse, so the checks below treat those two cases the same way.
            val body = response.body() as? BaseResponse<*>
            // A 204 or an empty body completes as Success(null). A non-null body that is not a
            // BaseResponse skips this branch and the next one, and reaches the plain Success at
            // the end.
            if (response.code() == 204 || (response.body() == null && body == null)) {
                emit(Resource.Success(null))
                return
            }
            if (body != null) {
                logger.info("ZBN response: $body")
                val data = body.data?.toString()
                // Only an explicit false counts as a failure, so a null isSuccess is passed
                // through without logging. Even on false the body is still emitted as Success,
                // which leaves callers to check isSuccess themselves.
                if (body.isSuccess == false) {
                    val customMessage = body.developerMessage ?: "Empty developer message"
                    // A null or unlisted logErrorType falls to the else branch and uses the base
                    // error logger.
                    when (logErrorType) {
                        LogErrorType.PAYMENT ->
                            lannovikCrashlytics.logPaymentError(response, customMessage)
                        LogErrorType.PAYMENT_CARDS ->
                            lannovikCrashlytics.logPaymentCardsError(response, customMessage)
                        LogErrorType.WALLET ->
                            lannovikCrashlytics.logWalletError(response, customMessage)
                        LogErrorType.JOURNEY_PLANNER ->
                            lannovikCrashlytics.logJourneyPlannerError(response, customMessage)
                        else ->
                            lannovikCrashlytics.logBaseError(response, customMessage)
                    }
                }
                emit(Resource.Success(response.body()))
                return
            }
            emit(Resource.Success(response.body()))
        } else {
            // For a non-2xx response the message is read from the error body and may be empty. For
            // example, a 500 logs "Response is not BaseResponse: <message> (500)".
            val message = markNotificationAsReadErrorMessage(response)
            val customMessage = "Response is not BaseResponse: $message (${response.code()})"
            when (logErrorType) {
                LogErrorType.PAYMENT ->
                    lannovikCrashlytics.logPaymentError(response, customMessage)
                LogErrorType.PAYMENT_CARDS ->
                    lannovikCrashlytics.logPaymentCardsError(response, customMessage)
                LogErrorType.WALLET ->
                    lannovikCrashlytics.logWalletError(response, customMessage)
                LogErrorType.JOURNEY_PLANNER ->
                    lannovikCrashlytics.logJourneyPlannerError(response, customMessage)
                else ->
                    lannovikCrashlytics.logBaseError(response, customMessage)
            }
            emit(Resource.Error(message))
        }
    } catch (e: Exception) {
        // Rethrowing lets coroutine cancellation propagate instead of turning it into an emitted
        // Error.
        if (e is CancellationException) throw e
        logger.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.logRequestException(e)
        // A connectivity failure during the call is rebuilt from the context so its message
        // matches the offline path. Any other exception gets the generic unexpected-error string.
        if (e is NoConnectivityException) {
            val ex = NoConnectivityException(context)
            emit(Resource.Error(ex.message.orEmpty(), ex))
        } else {
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}

private suspend fun markNotificationAsReadErrorMessage(response: Response<*>): String {
    return runBlocking { NotificationErrorMessage(response).message() }
}
