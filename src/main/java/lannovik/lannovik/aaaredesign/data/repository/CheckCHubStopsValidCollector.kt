/*
 * Turns a stop-list validity check into a stream of Resource values. CheckCHubStopsValidResultFlow
 * checks connectivity, emits Loading and calls checkCHubStopsListValidity on the repository's API
 * service. It then emits a Success holding the raw body or an Error with a readable message,
 * logging failures to crashlytics according to logErrorType. CheckCHubStopsValidCollector takes a
 * stream of BaseResponse<Boolean> results, reduces each Success to a plain Boolean and forwards it
 * into a producer channel. Loading and Error pass through unchanged in kind, so the channel sees
 * the same sequence with the validity flag already unwrapped.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.Resource.Error
import lannovik.lannovik.aaaredesign.data.Resource.Loading
import lannovik.lannovik.aaaredesign.data.Resource.Success
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import android.content.Context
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
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Each value is offered with trySend, which returns at once instead of suspending, so emit never
 * waits for the consumer of the channel.
 */
internal class CheckCHubStopsValidCollector<T>(
    private val producerScope: ProducerScope<Resource<*>>
) : FlowCollector<Resource<BaseResponse<Boolean>?>> {
    override suspend fun emit(value: Resource<BaseResponse<Boolean>?>) {
        when (value) {
            is Error -> {
                // Only the message is carried over; no throwable is attached to the new Error.
                producerScope.trySend(Error(value.message))
            }

            is Loading -> {
                producerScope.trySend(Loading)
            }

            is Success -> {

                value.data.toString()
                // errorCode 1 sends false alone.
                if (value.data?.errorCode == 1) {
                    // Example: errorCode 1 with data true still yields Success(false), so the
                    // error code takes priority over the payload.
                    producerScope.trySend(Success(data = false))
                } else {
                    // A null payload or null data counts as valid (true).
                    producerScope.trySend(Success(data = value.data?.data ?: true))
                }

            }
        }
    }

}

/**
 * Runs one stop-list validity request per invoke call and reports it to the given collector;
 * cHubStopsHash identifies the list being checked, and logErrorType only picks which crashlytics
 * logger records failures.
 */
class CheckCHubStopsValidResultFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: CityRepositoryImpl,
    private val cHubStopsHash: String?)
{
    /**
     * Order of emissions: with no connection only an Error is emitted; otherwise Loading comes
     * first, followed by a Success or an Error for the request outcome.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Resource<*>>
    ) {
        // Checked before any request, so an offline device gets an immediate Error without a
        // Loading state; the exception is logged, and its message falls back to an empty string
        // when null.
        if (!hasInternetConnection(context)) {
            NoConnectivityException(context).also {
                logRequestException(lannovikCrashlytics, it)
                collector.emit(Resource.Error(it.message ?: "", it))
            }
            return
        }

        collector.emit(Resource.Loading)
        try {
            // When no hash is set, the text "null" is sent as the argument, so the call is still
            // made.
            val response = repository.apiService.checkCHubStopsListValidity(cHubStopsHash ?: "null")

            if (response.isSuccessful) {
                // The cast yields null for a missing body or for a body of another type, and that
                // decides between the branches below.
                val responseData = response.body() as? BaseResponse<*>

                // 204 or an empty body is treated as a successful result without data
                if (response.code() == 204 || response.body() == null && responseData == null) {
                    collector.emit(Resource.Success(null))
                } else {
                    if(responseData != null) {
                        logger.info("ZBN response: $responseData")
                        // isSuccess false means the server reported a failure inside an otherwise
                        // successful HTTP response; it is logged with the developer message but
                        // not turned into an Error.
                        if (responseData.isSuccess == false) {
                            when (logErrorType) {
                                LogErrorType.PAYMENT ->
                                    logPaymentError(lannovikCrashlytics, response, responseData.developerMessage ?: "Empty developer message")
                                LogErrorType.PAYMENT_CARDS ->
                                    logPaymentCardsError(lannovikCrashlytics, response, responseData.developerMessage ?: "Empty developer message")
                                LogErrorType.WALLET ->
                                    logWalletError(lannovikCrashlytics, response, responseData.developerMessage ?: "Empty developer message")
                                LogErrorType.JOURNEY_PLANNER ->
                                    logJourneyPlannerError(lannovikCrashlytics, response, responseData.developerMessage ?: "Empty developer message")
                                else ->
                                    logBaseError(lannovikCrashlytics, response, responseData.developerMessage ?: "Empty developer message")
                            }
                        }
                        // The whole body is passed on, so the consumer reads isSuccess, errorCode
                        // and data itself.
                        collector.emit(Resource.Success(response.body()))
                    } else {
                        // A body that is not a BaseResponse is passed on unchanged and without
                        // logging.
                        collector.emit(Resource.Success(response.body()))
                    }
                }
            } else {
                // runBlocking waits for the suspending message extraction in place; a null message
                // becomes an empty string, which is also what the Error below carries.
                val errorMessage = runBlocking { handleErrorResponseMessage(response) ?: "" }
                // Every branch logs the same text built from the message and the HTTP code; for
                // example, an empty message with code 500 gives "Response is not BaseResponse:
                // (500)".
                when (logErrorType) {
                    LogErrorType.PAYMENT ->
                        logPaymentError(
                            lannovikCrashlytics,
                            response,
                            "Response is not BaseResponse: $errorMessage (${response.code()})"
                        )
                    LogErrorType.PAYMENT_CARDS ->
                        logPaymentCardsError(
                            lannovikCrashlytics,
                            response,
                            "Response is not BaseResponse: $errorMessage (${response.code()})"
                        )
                    LogErrorType.WALLET ->
                        logWalletError(
                            lannovikCrashlytics,
                            response,
                            "Response is not BaseResponse: $errorMessage (${response.code()})"
                        )
                    LogErrorType.JOURNEY_PLANNER ->
                        logJourneyPlannerError(
                            lannovikCrashlytics,
                            response,
                            "Response is not BaseResponse: $errorMessage (${response.code()})"
                        )
                    else ->
                        logBaseError(
                            lannovikCrashlytics,
                            response,
                            "Response is not BaseResponse: $errorMessage (${response.code()})"
                        )
                }
                collector.emit(Resource.Error(errorMessage))
            }

        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of reporting an Error for
            // it.
            if (e is CancellationException) throw e
            logger.info("ZBN: request catch excteption: $e")
            logRequestException(lannovikCrashlytics, e)

            // A connectivity failure raised during the call is replaced by a new instance built
            // from context, so its message matches the one from the pre-check; the original was
            // already logged above.
            if (e is NoConnectivityException) {
                NoConnectivityException(context).also {
                    collector.emit(Resource.Error(it.message ?: "", it))
                }
            } else {
                // Any other failure shows only the generic unexpected-error string, while the
                // exception details stay in the logs.
                collector.emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    }
}
