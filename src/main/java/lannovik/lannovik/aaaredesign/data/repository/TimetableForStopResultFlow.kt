/*
 * Runs a single timetable request for one stop and reports its progress to a flow collector. It
 * checks connectivity first, then emits Loading, calls the journey planner service and turns the
 * HTTP response into a Success or Error resource. Failed responses are logged to crash reporting
 * by the category that logErrorType selects. Cancellation is rethrown, and other exceptions become
 * Error resources.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.cancellation.CancellationException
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

/**
 * Emits the loading state and then the result or error of the timetable request for a stop.
 */
class TimetableForStopResultFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: JourneyPlannerRepositoryImpl,
    private val xCityIdString: String,
    private val cityId: Int,
    private val stopId: String
){

    /**
     * Operator form, so an instance is called like a function with the collector that receives
     * Loading, then Success or Error.
     */
    suspend operator fun invoke(collector: FlowCollector<Resource<Any>>){

        // The offline check runs before Loading is emitted, so an offline caller gets only an
        // Error and no request is made.
        if (!context.hasInternetConnection()) {
            NoConnectivityException(context).apply {
                lannovikCrashlytics.logRequestException(this)
                // A null message becomes an empty string, and the return inside apply exits invoke
                // itself.
                collector.emit(Resource.Error(message ?: "", exception = this))
                return
            }
        }
        collector.emit(Resource.Loading)
        try {
            val response = repository.journeyPlannerService.getTimetableForStop(
                xCityIdString,
                cityId,
                stopId
            )
            response.toString()
            response.also {
                if(it.isSuccessful){
                    @Suppress("UNCHECKED_CAST")
                    val baseResponse = it.body() as? BaseResponse<Any?>
                    // A null body also makes baseResponse null, so the second clause amounts to a
                    // null body; both it and 204 yield Success(null).
                    if (it.code() == 204 || (it.body() == null && baseResponse == null)) {
                        collector.emit(Resource.Success(null))
                    } else {
                        // A non-null body that is not a BaseResponse skips logging but is still
                        // emitted as Success below.
                        if (baseResponse != null) {
                            logger.info("ZBN response: $baseResponse")
                            baseResponse.data.toString()
                            // Only an explicit false is logged, not a null, and the body is
                            // emitted as Success even then.
                            if (baseResponse.isSuccess == false) {
                                // A null logErrorType maps to -1, which matches no ordinal, so it
                                // falls through to logBaseError; for example WALLET selects
                                // logWalletError.
                                val errorType = logErrorType?.ordinal ?: -1
                                val errorMessage = baseResponse.developerMessage ?: "Empty developer message"
                                when (errorType) {
                                    LogErrorType.PAYMENT.ordinal -> lannovikCrashlytics.logPaymentError(it, errorMessage)
                                    LogErrorType.PAYMENT_CARDS.ordinal -> lannovikCrashlytics.logPaymentCardsError(it, errorMessage)
                                    LogErrorType.WALLET.ordinal -> lannovikCrashlytics.logWalletError(it, errorMessage)
                                    LogErrorType.JOURNEY_PLANNER.ordinal -> lannovikCrashlytics.logJourneyPlannerError(it, errorMessage)
                                    else -> lannovikCrashlytics.logBaseError(it, errorMessage)
                                }
                            }
                        }
                        collector.emit(Resource.Success(it.body()))
                    }
                } else {
                    // runBlocking blocks the calling thread while the error text is read, and a
                    // null result becomes an empty string.
                    val error = runBlocking { handleErrorResponseMessage(it) ?: "" }
                    val errorType = logErrorType?.ordinal ?: -1
                    // For example, message "x" with code 500 gives "Response is not BaseResponse:
                    // x (500)".
                    val errorMessage = "Response is not BaseResponse: $error (${it.code()})"
                    when (errorType) {
                        LogErrorType.PAYMENT.ordinal -> lannovikCrashlytics.logPaymentError(it, errorMessage)
                        LogErrorType.PAYMENT_CARDS.ordinal -> lannovikCrashlytics.logPaymentCardsError(it, errorMessage)
                        LogErrorType.WALLET.ordinal -> lannovikCrashlytics.logWalletError(it, errorMessage)
                        LogErrorType.JOURNEY_PLANNER.ordinal -> lannovikCrashlytics.logJourneyPlannerError(it, errorMessage)
                        else -> lannovikCrashlytics.logBaseError(it, errorMessage)
                    }
                    // Only the text is emitted here, without an exception attached.
                    collector.emit(Resource.Error(error))
                }
            }

        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being turned into an
            // Error emission.
            throw e
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)
            if (e is NoConnectivityException) {
                // A connectivity failure thrown during the request is reported through a new
                // instance built with the context, which supplies its message.
                NoConnectivityException(context).apply {
                    collector.emit(Resource.Error(message ?: "", exception = this))
                }
            } else {
                // Any other exception is shown to the user as the generic localized
                // unexpected-error string.
                collector.emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    }
}
