/*
 * Checks connectivity, then calls the tutorial endpoint through the repository's user service and
 * emits Resource states to the given collector. When offline it emits a single Error and makes no
 * request; otherwise it emits Loading followed by one Success or Error. A successful HTTP response
 * becomes Success even when its BaseResponse reports isSuccess false, and that case is only logged
 * to crashlytics under the category picked by logErrorType. Non-2xx responses log the error body
 * and emit it as an Error, while thrown exceptions are handled by handleRequestFailure.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector
import org.slf4j.Logger
import retrofit2.Response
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
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Emits the result of the "mark tutorial as read" request as [Resource] values,
 * logging failures to crashlytics.
 */
class MarkTutorialAsReadFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: UserRepositoryImpl,
) {

    suspend fun collect(collector: FlowCollector<Resource<Any?>>) {
        // The check runs before Loading is emitted, so an offline caller sees only the Error and
        // never a Loading state.
        val isConnected = context.hasInternetConnection()
        if (!isConnected) {
            val exception = NoConnectivityException(context)
            lannovikCrashlytics.logRequestException(exception)
            collector.emit(
                Resource.Error(
                    message = exception.message ?: "",
                    exception = exception
                )
            )
            return
        }

        collector.emit(Resource.Loading)

        try {
            val response = repository.userService.markTutorialAsRead()
            response.toString()
            if (response.isSuccessful) {
                val baseResponse = response.body() as? BaseResponse<*>
                when {
                    // A null body always makes baseResponse null too, so this matches a 204 or any
                    // empty successful body, for example a 204 giving Success(null); a non-null
                    // body that is not a BaseResponse falls to the final else.
                    response.code() == 204 || (response.body() == null && baseResponse == null) -> collector.emit(
                        Resource.Success(null)
                    )

                    baseResponse != null -> {
                        val errorType = logErrorType
                        logger.info("ZBN response: $baseResponse")
                        baseResponse.data.toString()

                        // isSuccess is nullable, so only an explicit false is logged; null or true
                        // skip logging, and both paths still emit Success with the raw body.
                        if (baseResponse.isSuccess == false) {
                            val details = baseResponse.developerMessage ?: "Empty developer message"
                            when (errorType) {
                                LogErrorType.PAYMENT ->
                                    lannovikCrashlytics.logPaymentError(response, details)

                                LogErrorType.PAYMENT_CARDS ->
                                    lannovikCrashlytics.logPaymentCardsError(response, details)

                                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                                    response,
                                    details
                                )

                                LogErrorType.JOURNEY_PLANNER ->
                                    lannovikCrashlytics.logJourneyPlannerError(response, details)

                                else -> lannovikCrashlytics.logBaseError(response, details)
                            }
                        }

                        collector.emit(Resource.Success(response.body()))
                    }

                    else -> collector.emit(Resource.Success(response.body()))
                }
                // Without this return, a successful response would fall through into the
                // error-body handling below and emit a second result.
                return
            }

            // A missing error body yields an empty string, so the emitted Error message can be
            // empty.
            val message = runBlocking { response.errorBody()?.string() ?: "" }
            val errorType = logErrorType
            // A 500 with body {"e":1} gives "Response is not BaseResponse: {"e":1} (500)".
            val logErrorDetails = "Response is not BaseResponse: $message (${response.code()})"
            when (errorType) {
                LogErrorType.PAYMENT ->
                    lannovikCrashlytics.logPaymentError(response, logErrorDetails)

                LogErrorType.PAYMENT_CARDS ->
                    lannovikCrashlytics.logPaymentCardsError(response, logErrorDetails)

                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                    response,
                    logErrorDetails
                )

                LogErrorType.JOURNEY_PLANNER ->
                    lannovikCrashlytics.logJourneyPlannerError(response, logErrorDetails)

                else -> lannovikCrashlytics.logBaseError(response, logErrorDetails)
            }
            collector.emit(Resource.Error(message = message))
        } catch (e: Exception) {
            // Any exception thrown inside the try block, including from the service call or from
            // an emit, is routed here instead of propagating to the caller.
            handleRequestFailure(collector, e)
        }
    }

    private suspend fun handleRequestFailure(
        collector: FlowCollector<Resource<Any?>>,
        error: Exception,
    ) {
        logger.info("ZBN: request catch excteption: $error")
        lannovikCrashlytics.logRequestException(error)
        // A NoConnectivityException raised mid-request is replaced by a fresh one built from
        // context, so its message matches the pre-request offline case; every other error gets the
        // generic unexpected-error string.
        if (error is NoConnectivityException) {
            val exception = NoConnectivityException(context)
            collector.emit(
                Resource.Error(
                    message = exception.message ?: "",
                    exception = exception
                )
            )
        } else {
            collector.emit(
                Resource.Error(message = context.getString(lannovik.lannovik.R.string.error_unexpected))
            )
        }
    }
}
