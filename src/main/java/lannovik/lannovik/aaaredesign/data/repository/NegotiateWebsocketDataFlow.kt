/*
 * Makes the websocket negotiation call through paymentService and reports its progress and outcome
 * as Resource values into a collector the caller passes in, so a flow built elsewhere can hand its
 * emission to this function. When offline it emits only an Error. Otherwise it emits Loading
 * first, then a Success or an Error. A BaseResponse whose success flag is false still counts as
 * Success, but it is first logged to crashlytics on the channel that logErrorType selects.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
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

/** Runs the websocket negotiation request and emits its result as [Resource] values into [collector]. */
internal suspend fun PurchasesRepositoryImpl.negotiateWebsocketDataFlow(
    collector: FlowCollector<Resource<Any?>>,
    context: Context,
    logErrorType: LogErrorType?,
    crashlytics: LannovikCrashlytics,
    logger: Logger,
    xToken: String,
    authorization: String,
    negotiationUrl: String,
) {
    // The connectivity check runs before Loading is emitted, so an offline caller sees a single
    // Error and the service is never called.
    if (!context.hasInternetConnection()) {
        val exception = NoConnectivityException(context)
        crashlytics.logRequestException(exception)
        collector.emit(Resource.Error(exception.message.orEmpty(), exception))
        return
    }

    collector.emit(Resource.Loading)

    try {
        // The token is sent with a "Bearer " prefix, so authorization must hold the bare token:
        // "abc" goes out as "Bearer abc".
        val response = paymentService.negotiateWebsocketData(xToken, "Bearer $authorization", negotiationUrl)
        // isSuccessful covers HTTP codes 200 to 299, and any other code goes to the error branch
        // below.
        if (response.isSuccessful) {
            val body = response.body()
            // The body is typed loosely here, so a safe cast decides whether there is a success
            // flag to check.
            val baseResponse = body as? BaseResponse<*>
            // No content: report an empty success
            if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                collector.emit(Resource.Success(null))
                return
            }

            if (baseResponse != null) {
                logger.info("ZBN response: $baseResponse")
                // Comparing with false means only an explicit false is logged, and the body is
                // still emitted as Success afterwards.
                if (baseResponse.isSuccess == false) {
                    // logErrorType picks the crashlytics channel, and null or any value not listed
                    // falls through to logBaseError.
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> crashlytics.logPaymentError(
                            response,
                            baseResponse.developerMessage ?: "Empty developer message",
                        )
                        LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(
                            response,
                            baseResponse.developerMessage ?: "Empty developer message",
                        )
                        LogErrorType.WALLET -> crashlytics.logWalletError(
                            response,
                            baseResponse.developerMessage ?: "Empty developer message",
                        )
                        LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(
                            response,
                            baseResponse.developerMessage ?: "Empty developer message",
                        )
                        else -> crashlytics.logBaseError(
                            response,
                            baseResponse.developerMessage ?: "Empty developer message",
                        )
                    }
                }
                collector.emit(Resource.Success(response.body()))
            } else {
                // A body of any other type passes through unchanged as Success.
                collector.emit(Resource.Success(response.body()))
            }
        } else {
            // An empty string is used when no message can be extracted, so the Error always
            // carries a message. For example, a 404 whose message is "Not found" is logged as
            // "Response is not BaseResponse: Not found (404)" and emitted as Error("Not found").
            val errorMessage = runBlocking { handleErrorResponseMessage(response) ?: "" }
            when (logErrorType) {
                LogErrorType.PAYMENT -> crashlytics.logPaymentError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})",
                )
                LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})",
                )
                LogErrorType.WALLET -> crashlytics.logWalletError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})",
                )
                LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})",
                )
                else -> crashlytics.logBaseError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})",
                )
            }
            collector.emit(Resource.Error(errorMessage))
        }
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")
        crashlytics.logRequestException(e)
        // A connectivity failure raised during the call is rebuilt from context, the same way as
        // in the pre-check. Every other exception becomes the generic unexpected-error string, and
        // the exception itself is not attached.
        if (e is NoConnectivityException) {
            val n = NoConnectivityException(context)
            collector.emit(Resource.Error(n.message.orEmpty(), n))
        } else {
            collector.emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
