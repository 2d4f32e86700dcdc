/*
 * Builds a cold flow that registers a topic set and token through notificationService and emits
 * its outcome as Resource values. When the device reports a connection, it emits Loading and then
 * exactly one final value: Success with the body, Success(null), or Error. Unsuccessful responses,
 * and bodies whose isSuccess is false, are reported to the crash logger through a helper chosen by
 * type. Non-cancellation exceptions are logged and mapped to an Error. When offline, collectors
 * get a single Error and no Loading.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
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
import lannovik.lannovik.aaaredesign.domain.model.TopicsWithToken
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Registers the given topics and token at the notification backend and emits the result as [Resource]s.
 */
internal fun PushNotificationRepositoryImpl.registerToTopicsFlow(
    context: Context,
    type: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    url: String,
    topicsWithToken: TopicsWithToken,
) = flow<Resource<*>> {
    // This check runs each time the flow is collected, not when it is built, because a flow body
    // only executes on collection.
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
        // The outcome is held here and emitted after the try block. It stays null when an
        // exception is caught, so on that path only the catch block's Error is emitted.
        var result: Resource<*>? = null
        try {
            val response = notificationService.registerToNotification(
                url,
                topicsWithToken,
            )
            // A successful response always yields a Success, whatever the body's own isSuccess
            // flag says.
            when (response.isSuccessful) {
                true -> {
                    // A 204 or a null body skips logging and produces Success(null).
                    if ((response.code() != 204) &&
                        (response.body() != null || response.body() is BaseResponse<*>)
                    ) {
                        // The cast is safe, so a body of another type is not logged and is still
                        // wrapped unchanged in Success.
                        val castBody = response.body() as? BaseResponse<*>
                        if (castBody != null) {
                            logger.info("ZBN response: $castBody")
                            // Comparing with false means a null isSuccess is not logged. A false
                            // value is only logged, and the result remains a Success, so callers
                            // must check isSuccess themselves.
                            if (castBody.isSuccess == false) {
                                // A null type or any unlisted type falls through to the base error
                                // logger.
                                when (type) {
                                    LogErrorType.PAYMENT ->
                                        lannovikCrashlytics.logPaymentError(
                                            response,
                                            castBody.developerMessage ?: "Empty developer message",
                                        )

                                    LogErrorType.PAYMENT_CARDS ->
                                        lannovikCrashlytics.logPaymentCardsError(
                                            response,
                                            castBody.developerMessage ?: "Empty developer message",
                                        )

                                    LogErrorType.WALLET ->
                                        lannovikCrashlytics.logWalletError(
                                            response,
                                            castBody.developerMessage ?: "Empty developer message",
                                        )

                                    LogErrorType.JOURNEY_PLANNER ->
                                        lannovikCrashlytics.logJourneyPlannerError(
                                            response,
                                            castBody.developerMessage ?: "Empty developer message",
                                        )

                                    else ->
                                        lannovikCrashlytics.logBaseError(
                                            response,
                                            castBody.developerMessage ?: "Empty developer message",
                                        )
                                }
                            }

                            result = Resource.Success(response.body())
                        } else {
                            result = Resource.Success(response.body())
                        }
                    } else {
                        result = Resource.Success(null)
                    }
                }

                false -> {
                    val errorBody =
                        runBlocking {
                            // A missing error body becomes an empty string, so the Error message
                            // is never null.
                            response.errorBody()?.string().orEmpty()
                        }
                    // The logged message adds the status code. For example, an empty body with
                    // code 500 logs "Response is not BaseResponse:  (500)".
                    when (type) {
                        LogErrorType.PAYMENT ->
                            lannovikCrashlytics.logPaymentError(
                                response,
                                "Response is not BaseResponse: $errorBody (${response.code()})",
                            )

                        LogErrorType.PAYMENT_CARDS ->
                            lannovikCrashlytics.logPaymentCardsError(
                                response,
                                "Response is not BaseResponse: $errorBody (${response.code()})",
                            )

                        LogErrorType.WALLET ->
                            lannovikCrashlytics.logWalletError(
                                response,
                                "Response is not BaseResponse: $errorBody (${response.code()})",
                            )

                        LogErrorType.JOURNEY_PLANNER ->
                            lannovikCrashlytics.logJourneyPlannerError(
                                response,
                                "Response is not BaseResponse: $errorBody (${response.code()})",
                            )

                        else ->
                            lannovikCrashlytics.logBaseError(
                                response,
                                "Response is not BaseResponse: $errorBody (${response.code()})",
                            )
                    }
                    // The emitted message is only the raw error body, without the code, so it can
                    // be an empty string.
                    result = Resource.Error(errorBody)
                }
            }
        } catch (ex: Exception) {
            // Cancellation is rethrown so that cancelling the collector is not reported or emitted
            // as an Error.
            if (ex is CancellationException) throw ex
            logger.info("ZBN: request catch excteption: $ex")
            lannovikCrashlytics.logRequestException(ex)
            if (ex is NoConnectivityException) {
                // The caught exception is replaced by a new one built from context, so the emitted
                // message always comes from context and never from the thrown instance.
                val noConnection = NoConnectivityException(context)
                emit(
                    Resource.Error(
                        noConnection.message.orEmpty(),
                        noConnection,
                    ),
                )
            } else {
                // The exception itself is not passed on; collectors only receive the localized
                // generic message.
                emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
        // This runs after the try block, so at most one final value follows Loading.
        result?.let { emit(it) }
    } else {
        // The offline path logs the exception as if a request had failed, then emits the same kind
        // of Error as the caught-connectivity path.
        val noConnection = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(noConnection)
        emit(
            Resource.Error(
                noConnection.message.orEmpty(),
                noConnection,
            ),
        )
    }
}
