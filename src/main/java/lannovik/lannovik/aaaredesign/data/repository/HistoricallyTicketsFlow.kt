/*
 * Performs the ticket-history request and turns its outcome into Resource values emitted to a flow
 * collector, such as HistoricallyTicketsCollector. When the device is online it emits Loading and
 * then one Success or Error. When it is offline it emits only an Error. Server-side failures are
 * reported to crashlytics through the logger chosen by logErrorType: either a BaseResponse with
 * isSuccess false or a non-2xx status. Request exceptions become Error values, while cancellation
 * and exceptions thrown by the collector propagate to the caller.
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
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.UserAllTicketsResponse
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Flow body that requests the user's ticket history and emits loading, success or error resources.
 */
class HistoricallyTicketsFlow(
    private val context: Context,
    private val logErrorType: LogErrorType? = null,
    private val crashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: TicketsRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<UserAllTicketsResponse>>>) {
        // The connectivity check comes first, so no request is attempted and no Loading is emitted
        // while offline.
        if (context.hasInternetConnection()) {
            collector.emit(Resource.Loading)
            // Set just before each emit so the catch block can tell a collector failure from a
            // request failure. Emitting an Error after a failed emit would break the flow's
            // exception transparency.
            var emitting = false
            try {
                val response = repository.userService.getUserTicketsHistory()
                response.toString()
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    val responseBodyAsBaseResponse = responseBody as? BaseResponse<*>

                    // If the body is null the safe cast is null too, so this matches a 204 or any
                    // empty 2xx body. Example: a 200 with no body emits Success(null).
                    if (response.code() == 204 || (response.body() == null && responseBodyAsBaseResponse == null)) {
                        emitting = true
                        collector.emit(Resource.Success(null))
                        return
                    }

                    // Reached only with a non-null body. The let block always returns, so the run
                    // fallback handles only a body that is not a BaseResponse.
                    responseBodyAsBaseResponse?.let { baseResponse ->
                        logger.info("ZBN response: $baseResponse")
                        baseResponse.data.toString()
                        // A null isSuccess is not treated as failure. Even when isSuccess is
                        // false, the body is still emitted as Success below, so callers must check
                        // isSuccess themselves.
                        if (baseResponse.isSuccess == false) {
                            val errorMessage = baseResponse.developerMessage
                                ?: "Empty developer message"
                            // A null logErrorType, the constructor default, falls to logBaseError,
                            // as do any values not listed.
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> {
                                    crashlytics.logPaymentError(response, errorMessage)
                                }

                                LogErrorType.PAYMENT_CARDS -> {
                                    crashlytics.logPaymentCardsError(response, errorMessage)
                                }

                                LogErrorType.WALLET -> {
                                    crashlytics.logWalletError(response, errorMessage)
                                }

                                LogErrorType.JOURNEY_PLANNER -> {
                                    crashlytics.logJourneyPlannerError(response, errorMessage)
                                }

                                else -> {
                                    crashlytics.logBaseError(response, errorMessage)
                                }
                            }
                        }
                        emitting = true
                        collector.emit(Resource.Success(response.body()))
                        return
                    } ?: run {
                        emitting = true
                        collector.emit(Resource.Success(response.body()))
                    }
                } else { // Not a 2xx response
                    // The same message is logged with the status code and emitted. Example:
                    // message "Forbidden" with code 403 is logged as "Response is not
                    // BaseResponse: Forbidden (403)" and emitted as Error("Forbidden").
                    val errorMessage = runBlocking { ErrorMessageOfResponse(response).invoke() }
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> {
                            crashlytics.logPaymentError(
                                response,
                                "Response is not BaseResponse: $errorMessage (${response.code()})"
                            )
                        }

                        LogErrorType.PAYMENT_CARDS -> {
                            crashlytics.logPaymentCardsError(
                                response,
                                "Response is not BaseResponse: $errorMessage (${response.code()})"
                            )
                        }

                        LogErrorType.WALLET -> {
                            crashlytics.logWalletError(
                                response,
                                "Response is not BaseResponse: $errorMessage (${response.code()})"
                            )
                        }

                        LogErrorType.JOURNEY_PLANNER -> {
                            crashlytics.logJourneyPlannerError(
                                response,
                                "Response is not BaseResponse: $errorMessage (${response.code()})"
                            )
                        }

                        else -> {
                            crashlytics.logBaseError(
                                response,
                                "Response is not BaseResponse: $errorMessage (${response.code()})"
                            )

                        }
                    }
                    // The Error carries only the parsed message, which may be empty, and never the
                    // status code.
                    emitting = true
                    collector.emit(Resource.Error(errorMessage))
                }
            } catch (e: Exception) {
                // Cancellation and exceptions from an emit call are rethrown. Any other exception
                // raised inside the try is logged and turned into an Error emission.
                if (e is CancellationException || emitting) throw e
                // Only exceptions raised before any emit reach this point, for example failures of
                // getUserTicketsHistory itself.
                logger.info("ZBN: request catch excteption: $e")
                crashlytics.logRequestException(e)
                when (e) {
                    is NoConnectivityException -> {
                        // A fresh NoConnectivityException built from the context replaces the
                        // caught one, so the emitted message and exception come from the
                        // context-based constructor in both connectivity branches.
                        val exception = NoConnectivityException(context)
                        collector.emit(Resource.Error(exception.message ?: "", exception))
                    }

                    else -> {
                        // Every other request exception is hidden behind the generic
                        // unexpected-error string, and its details go only to the logger and
                        // crashlytics.
                        collector.emit(Resource.Error(context.getString(R.string.error_unexpected)))
                    }
                }
            }
        } else {
            // The exception is constructed but never thrown. It is logged and attached to the
            // Error so collectors can tell an offline state apart from other failures.
            val exception = NoConnectivityException(context)
            crashlytics.logRequestException(exception)
            collector.emit(Resource.Error(exception.message ?: "", exception))
        }
    }
}
