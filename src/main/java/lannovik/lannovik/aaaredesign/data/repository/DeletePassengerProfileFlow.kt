/*
 * Deletes a passenger profile through UserService and reports the outcome to the calling flow as
 * Resource states. With a connection, it emits Loading, makes the request and turns the Retrofit
 * response into Success or Error. Without a connection, it emits an Error straight away.
 * Server-side failures are logged to crash reporting through the logger chosen by logErrorType.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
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
import lannovik.lannovik.aaaredesign.api.services.UserService
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Runs as an extension on the flow's collector, so every state it produces goes to whoever
 * collects that flow; it emits nothing after its single terminal Success or Error.
 */
internal suspend fun FlowCollector<Resource<Any?>>.emitDeletePassengerProfile(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    userService: UserService,
    profileId: Int,
    passengerId: Int
) {
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
        try {
            val response = userService.deletePassengerProfile(profileId, passengerId)
            if (response.isSuccessful) {
                val body = response.body()
                // A 204 response or an empty body counts as a completed delete and emits Success
                // with null data.
                if (response.code() == 204 || (response.body() == null && body !is BaseResponse<*>)) {
                    emit(Resource.Success(null))
                } else {
                    if (body is BaseResponse<*>) {
                        logger.info("ZBN response: $body")
                        // A null isSuccess is not treated as failure, so only an explicit false is
                        // logged.
                        if (body.isSuccess == false) {
                            val developerMessage = body.developerMessage ?: "Empty developer message"
                            // A null logErrorType, or any type not listed, goes to the base error
                            // logger.
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, developerMessage)
                                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, developerMessage)
                                LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, developerMessage)
                                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, developerMessage)
                                else -> logBaseError(lannovikCrashlytics, response, developerMessage)
                            }
                        }
                    }
                    // A body marked unsuccessful is still emitted as Success here, so collectors
                    // must check its isSuccess flag themselves.
                    emit(Resource.Success(response.body()))
                }
            } else {
                // The message comes from the error response and is an empty string when none can
                // be extracted.
                val errorMessage = runBlocking { response.errorMessageOf() }
                val logMessage = "Response is not BaseResponse: $errorMessage (${response.code()})"
                when (logErrorType) {
                    LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, logMessage)
                    LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, logMessage)
                    LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, logMessage)
                    LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, logMessage)
                    else -> logBaseError(lannovikCrashlytics, response, logMessage)
                }
                // The HTTP error is reported by message only, with no exception attached.
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            logRequestException(lannovikCrashlytics, e)
            // A connectivity failure is reported with a new NoConnectivityException built from the
            // context, and its message, or an empty string, goes with it.
            if (e is NoConnectivityException) {
                val exception = NoConnectivityException(context)
                emit(Resource.Error(
                    errorMessage = exception.message ?: "",
                    exception = exception))
            } else {
                // Any other exception is shown to the user only as the generic unexpected-error
                // string.
                emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    } else {
        // When offline, no Loading state is emitted and the service is never called.
        val exception = NoConnectivityException(context)
        logRequestException(lannovikCrashlytics, exception)
        emit(Resource.Error(
            errorMessage = exception.message ?: "",
            exception = exception))
    }
}
