/*
 * Fetches the Wejherowo QR code from the API held by CityRepositoryImpl and emits the result as
 * Resource values. emitTo checks connectivity first, then emits Loading and maps the HTTP response
 * to Success or Error. Failed responses are reported to crashlytics through logError, which picks
 * the log method from logErrorType. Coroutine cancellation is rethrown, and any other exception
 * becomes an Error.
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

internal class WejherowoQrCodesEmitter(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val crashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: CityRepositoryImpl,
) {
    suspend fun emitTo(collector: FlowCollector<Resource<*>>) {
        // Without a connection nothing is requested and no Loading is emitted, so the collector
        // gets only this one Error.
        if (!hasInternetConnection(context)) {
            val throwable = NoConnectivityException(context)
            crashlytics.logRequestException(throwable)
            collector.emit(Resource.Error(throwable.message ?: "", throwable))
            return
        }

        collector.emit(Resource.Loading)
        try {
            val response = repository.apiService.getWejherowoQrCode()
            Objects.toString(response)
            if (response.isSuccessful) {
                val body = response.body()
                val typedBody = body as? BaseResponse<*>
                // A 204 gives Success(null) whatever the body holds, and so does a null body,
                // since a null body also makes typedBody null.
                if (response.code() == 204 || response.body() == null && typedBody == null) {
                    collector.emit(Resource.Success(null))
                    return
                } else {
                    if (typedBody != null) {
                        logger.info("ZBN response: $typedBody")
                        typedBody.data.toString()
                        // A body with isSuccess false is only logged, with a fallback text if
                        // developerMessage is null, and is still emitted as Success below.
                        if (typedBody.isSuccess == false) {
                            val text = typedBody.developerMessage ?: "Empty developer message"

                            logError(response, text)

                        }
                        collector.emit(Resource.Success(response.body()))

                        return
                    }

                    // A non-null body that is not a BaseResponse is passed on unchanged as
                    // Success.
                    collector.emit(Resource.Success(response.body()))

                    return
                }
            } else {
                val responseText = runBlocking { response.handleErrorResponseMessage() ?: "" }
                // For example, a 500 with error text "x" logs "Response is not BaseResponse: x
                // (500)", while the collector gets only "x".
                val text = "Response is not BaseResponse: $responseText (${response.code()})"
                logError(response, text)

                collector.emit(Resource.Error(responseText))
            }
        } catch (exception: Exception) {
            // Rethrowing keeps cancellation from being turned into an Error emission.
            if (exception is CancellationException) throw exception
            logger.info("ZBN: request catch excteption: $exception")
            crashlytics.logRequestException(exception)
            // A connectivity failure during the request emits a new NoConnectivityException built
            // from context, and any other exception emits the generic unexpected-error string.
            if (exception is NoConnectivityException) {
                val throwable = NoConnectivityException(context)
                collector.emit(Resource.Error(throwable.message ?: "", throwable))
            } else {
                collector.emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    }

    // Sends the error to the crashlytics log matching the request's error type.
    private fun logError(response: Response<*>, message: String) {
        // A null logErrorType falls through to logBaseError.
        when (logErrorType) {
            LogErrorType.PAYMENT -> crashlytics.logPaymentError(response, message)
            LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(response, message)
            LogErrorType.WALLET -> crashlytics.logWalletError(response, message)
            LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(response, message)
            else -> crashlytics.logBaseError(response, message)
        }
    }
}
