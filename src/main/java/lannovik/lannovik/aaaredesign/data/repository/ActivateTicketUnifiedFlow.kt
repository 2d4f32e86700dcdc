/*
 * Provides two routes to a ticket-activation result. ActivateTicketUnifiedFlow adapts a flow of
 * single-ticket responses into the list-shaped responses that list consumers expect, by collecting
 * its source through ActivateTicketUnifiedMapCollector. activateTicketUnifiedFlow makes the
 * request itself: it checks connectivity, emits Loading, calls the activation service, then turns
 * the Retrofit response into Success or Error. Along the way it logs failures to crashlytics
 * through the logger chosen by logErrorType. Exceptions other than cancellation end as Error
 * emissions instead of failing the flow.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket
import android.content.Context
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CancellationException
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
import lannovik.lannovik.aaaredesign.api.services.ActivationService
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Cold wrapper: it holds no state of its own, and each collection subscribes to source again.
 */
class ActivateTicketUnifiedFlow(
    private val source: Flow<Resource<BaseResponse<VariousTicket>>>,
) : Flow<Resource<BaseResponse<List<VariousTicket>>>> {

    /**
     * Every value from source goes through the map collector before it reaches the caller's
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Resource<BaseResponse<List<VariousTicket>>>>) {
        source.collect(ActivateTicketUnifiedMapCollector(collector))
    }
}

/**
 * Activates a single ticket, emitting loading, success or error states and
 * reporting failures to crashlytics according to [logErrorType].
 */
fun activateTicketUnifiedFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    service: ActivationService,
    ticketActivationBody: TicketActivationBody
): Flow<Resource<Any>> = flow {
    // Without a connection, the exception is logged and emitted as an Error, and no Loading is
    // sent first.
    if(!context.hasInternetConnection()) {
        NoConnectivityException(context).also { logRequestException(lannovikCrashlytics, it) }
            .also { emit(Resource.Error(it.message ?: "", it)) }
    } else {
        emit(Resource.Loading)
        try {
            val baseResponse = service.activateSingleTicket(ticketActivationBody)
            // For a non-2xx response, the logged text adds the HTTP code, while the user gets only
            // the extracted message; for example, a 409 with message X logs "Response is not
            // BaseResponse: X (409)" and emits Error "X".
            if(!baseResponse.isSuccessful) {
                val messageem = baseResponse.handleErrorResponseMessage() ?: ""
                val notBaseResponseError = "Response is not BaseResponse: $messageem (${baseResponse.code()})"
                // A null logErrorType, or any unlisted type, falls through to logBaseError.
                when (logErrorType) {
                    LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, baseResponse, notBaseResponseError)
                    LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, baseResponse, notBaseResponseError)
                    LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, baseResponse, notBaseResponseError)
                    LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, baseResponse, notBaseResponseError)
                    else -> logBaseError(lannovikCrashlytics, baseResponse, notBaseResponseError)
                }
                emit(Resource.Error(messageem))
            } else if(baseResponse.code() == 204 || (baseResponse.body() == null && baseResponse.body() !is BaseResponse)) {
                emit(Resource.Success(null))
            } else {
                when (val response =
                    baseResponse.body()) {
                    is BaseResponse -> {
                        logger.info("ZBN response: $response")
                        // A body with isSuccess false is logged but still emitted as Success, so
                        // downstream code must check isSuccess itself; a null isSuccess is not
                        // logged.
                        if (response.isSuccess == false) {
                            val error = response.developerMessage ?: "Empty developer message"
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, baseResponse, error)
                                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, baseResponse, error)
                                LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, baseResponse, error)
                                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, baseResponse, error)
                                else -> logBaseError(lannovikCrashlytics, baseResponse, error)
                            }
                        }
                        emit(Resource.Success(baseResponse.body()))
                        return@flow
                    }
                    else -> emit(Resource.Success(baseResponse.body()))
                }
            }
        } catch(requestException: Exception) {
            // Cancellation is rethrown so the collector's cancellation propagates instead of
            // turning into an Error emission.
            if (requestException is CancellationException) throw requestException
            logger.info("ZBN: request catch excteption: $requestException")
            logRequestException(lannovikCrashlytics, requestException)
            when (requestException) {
                is NoConnectivityException -> {
                    // The emitted error's message comes from a new exception built from context,
                    // not from the one that was caught.
                    NoConnectivityException(context).let {
                        emit(Resource.Error(it.message ?: "", it))
                    }
                }
                else -> {
                    emit(Resource.Error(
                        context.getString(R.string.error_unexpected)
                    ))
                }
            }
        }
    }
}
