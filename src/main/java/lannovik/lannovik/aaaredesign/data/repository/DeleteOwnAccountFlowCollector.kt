/*
 * Sends the delete-own-account request through the repository's user service and reports its
 * progress as Resource values to a caller-supplied FlowCollector. When there is no connection, it
 * emits only an Error that wraps a NoConnectivityException. Otherwise it emits Loading first, then
 * a Success or an Error. Failures are sent to crash reporting through the logger that logErrorType
 * selects, and thrown exceptions become messages read from the Context.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector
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

internal class DeleteOwnAccountFlowCollector(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: UserRepositoryImpl
) {
    /**
     * Emits into the given collector rather than returning a value, so the caller decides how each
     * state is forwarded or acted on.
     */
    suspend fun emitResults(
        collector: FlowCollector<Resource<BaseResponse<Void>>>
    ) {
        // The connection is checked before any request, so an offline call never emits Loading.
        if (context.hasInternetConnection()) {
            collector.emit(Resource.Loading)
            try {
                // Any exception thrown from here on, including a NoConnectivityException from
                // lower layers, is handled by the catch below.
                val result = repository.userService.deleteOwnAccount()

                if (result.isSuccessful) {
                    // The safe cast yields null when the body is null or is not a BaseResponse.
                    val baseResponse = result.body() as? BaseResponse<Void>
                    // Because && binds tighter than ||, this matches a 204 or a null body. A null
                    // body always gives a null cast, so a 200 with an empty body also emits
                    // Success(null).
                    if (result.code() == 204 || result.body() == null && baseResponse == null) {
                        collector.emit(Resource.Success(null))
                    } else {
                        baseResponse?.let {
                            logger.info("ZBN response: $it")
                            it.data.toString()
                            // Comparing with false means a null isSuccess is treated as not failed
                            // and is not logged.
                            if (it.isSuccess == false) {
                                val errorMessage =
                                    it.developerMessage ?: "Empty developer message"
                                // Without a matching log type the error is logged as a base error
                                when (logErrorType) {
                                    LogErrorType.JOURNEY_PLANNER ->
                                        logJourneyPlannerError(lannovikCrashlytics, result, errorMessage)
                                    LogErrorType.PAYMENT_CARDS ->
                                        logPaymentCardsError(lannovikCrashlytics, result, errorMessage)
                                    LogErrorType.PAYMENT ->
                                        logPaymentError(lannovikCrashlytics, result, errorMessage)
                                    LogErrorType.WALLET ->
                                        logWalletError(lannovikCrashlytics, result, errorMessage)
                                    else ->
                                        logBaseError(lannovikCrashlytics, result, errorMessage)
                                }
                            }
                        }

                        // A body with isSuccess false is still emitted as Success after logging;
                        // only HTTP-level failures become Error.
                        collector.emit(Resource.Success(result.body()))
                    }
                } else {
                    // runBlocking blocks the current thread while the suspending parser reads the
                    // error body; a null message becomes empty.
                    val errorMessage = runBlocking { result.handleErrorResponseMessage().orEmpty() }
                    // The logged text adds the HTTP code: for example, the message Forbidden with
                    // code 403 gives "Response is not BaseResponse: Forbidden (403)".
                    val errMsg = "Response is not BaseResponse: $errorMessage (${result.code()})"
                    when (logErrorType) {
                        LogErrorType.JOURNEY_PLANNER ->
                            logJourneyPlannerError(lannovikCrashlytics, result, errMsg)
                        LogErrorType.PAYMENT_CARDS ->
                            logPaymentCardsError(lannovikCrashlytics, result, errMsg)
                        LogErrorType.PAYMENT ->
                            logPaymentError(lannovikCrashlytics, result, errMsg)
                        LogErrorType.WALLET ->
                            logWalletError(lannovikCrashlytics, result, errMsg)
                        else ->
                            logBaseError(lannovikCrashlytics, result, errMsg)
                    }
                    // The collector gets only the parsed message, without the code, and no
                    // throwable.
                    collector.emit(Resource.Error(errorMessage))
                }
            } catch (e: Exception) {
                logger.info("ZBN: request catch excteption: $e")
                logRequestException(lannovikCrashlytics, e)
                if (e is NoConnectivityException) {
                    // The caught exception is replaced by a new one built with the context; the
                    // new exception's message and the exception itself are what get emitted.
                    NoConnectivityException(context).let { exception ->
                        collector.emit(
                            Resource.Error(
                                exception.message.orEmpty(),
                                exception
                            )
                        )
                    }
                } else {
                    // Every other exception is reduced to the generic unexpected-error string, so
                    // its details reach only the log and crash reporting.
                    val message =
                        context.getString(R.string.error_unexpected)
                    collector.emit(Resource.Error(message))
                }
            }
        } else {
            // The offline branch still reports the exception to crash reporting before emitting
            // it.
            val exception = NoConnectivityException(context)
            logRequestException(lannovikCrashlytics, exception)
            collector.emit(
                Resource.Error(
                    exception.message.orEmpty(),
                    exception
                )
            )
        }
    }
}
