/*
 * Sends a promo-ticket price check to the API and reports the outcome to a collector as Resource
 * values. With no connection it emits only an Error. Otherwise it emits Loading, then either
 * Success with the raw response body or an Error with a message extracted from a failed HTTP
 * response. Server-side failures flagged with isSuccess false are logged to crashlytics according
 * to logErrorType but are still emitted as Success, so the body's own fields decide how a caller
 * treats them. The steps mirror CheckCHubStopsValidResultFlow, using the extension forms of the
 * logging helpers.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import java.util.Objects
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.LogErrorType.JOURNEY_PLANNER
import lannovik.lannovik.aaaredesign.api.LogErrorType.PAYMENT
import lannovik.lannovik.aaaredesign.api.LogErrorType.PAYMENT_CARDS
import lannovik.lannovik.aaaredesign.api.LogErrorType.WALLET
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.Resource.Error
import lannovik.lannovik.aaaredesign.data.Resource.Loading
import lannovik.lannovik.aaaredesign.data.Resource.Success
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopTicketPriceCheckBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * checkBody is fixed per instance, so each invoke call resends the same request body.
 */
internal class PromoTicketResultFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: CityRepositoryImpl,
    private val checkBody: CHubStopTicketPriceCheckBody,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Any?>>) {
        // Offline is reported before Loading, so a caller never sees Loading for a request that
        // was never sent.
        if (!context.hasInternetConnection()) {
            val ex = NoConnectivityException(context)
            lannovikCrashlytics.logRequestException(ex)
            collector.emit(Error(ex.message ?: "", ex))
            return
        }
        collector.emit(Loading)
        try {
            // request holds the HTTP response object, not the outgoing request; its status and
            // body drive every branch below.
            val request = repository.apiService.calculateAndGetPromoTicket(checkBody)
            Objects.toString(request)
            if (request.isSuccessful) {
                // This is null for an empty body or for a body that is not a BaseResponse.
                val response = request.body() as? BaseResponse<*>
                // A 204 or an empty body is reported as a success without data
                if (request.code() == 204 || (request.body() == null && response == null)) {
                    collector.emit(Success(null))
                    // Returning here keeps the 204 case from also reaching the emits further down.
                    return
                }
                if (response != null) {
                    logger.info("ZBN response: $response")
                    response.data.toString()
                    // A failure reported in the body is only logged; developerMessage falls back
                    // to a fixed text when absent.
                    if (response.isSuccess == false) {
                        val errorMsg = response.developerMessage ?: "Empty developer message"
                        when (logErrorType) {
                            PAYMENT -> lannovikCrashlytics.logPaymentError(request, errorMsg)

                            PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                                request,
                                errorMsg
                            )

                            WALLET -> lannovikCrashlytics.logWalletError(
                                request,
                                errorMsg
                            )

                            JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                                request,
                                errorMsg
                            )

                            else -> lannovikCrashlytics.logBaseError(request, errorMsg)
                        }
                    }
                    // The whole body is emitted rather than its data field, so the caller unwraps
                    // data and checks isSuccess itself.
                    collector.emit(Success(request.body()))
                } else {
                    // A body that is not a BaseResponse is emitted as it is, without logging.
                    collector.emit(Success(request.body()))
                }
            } else {
                // Extraction runs inside runBlocking; a null message becomes an empty string,
                // which is what the Error below carries.
                val errorMsg = runBlocking { request.handleErrorResponseMessage() ?: "" }
                // The log text combines the message and the status code; for example, a message
                // "Bad request" with code 400 gives "Response is not BaseResponse: Bad request
                // (400)".
                when (logErrorType) {
                    PAYMENT -> lannovikCrashlytics.logPaymentError(request,
                        "Response is not BaseResponse: $errorMsg (${request.code()})")

                    PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(request,
                        "Response is not BaseResponse: $errorMsg (${request.code()})")

                    WALLET -> lannovikCrashlytics.logWalletError(request,
                        "Response is not BaseResponse: $errorMsg (${request.code()})")

                    JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(request,
                        "Response is not BaseResponse: $errorMsg (${request.code()})")

                    else -> lannovikCrashlytics.logBaseError(request,
                        "Response is not BaseResponse: $errorMsg (${request.code()})")
                }
                collector.emit(Error(errorMsg))
            }
        } catch (e: Exception) {
            // Rethrown so that cancellation of the calling coroutine is not reported as a request
            // error.
            if (e is CancellationException) throw e
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)
            // A connectivity exception thrown by the call is replaced by a new one built from
            // context, matching the message of the offline pre-check.
            if (e is NoConnectivityException) {
                val localizedException = NoConnectivityException(context)
                collector.emit(Error(localizedException.message ?: "", localizedException))
            } else {
                // Other exceptions reach the caller only as the generic unexpected-error string;
                // the details go to the logger and crashlytics above.
                collector.emit(Error(context.getString(R.string.error_unexpected)))
            }
        }
    }
}
