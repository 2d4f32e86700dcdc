/*
 * Sends a user's consents to the server and reports the outcome on the flow collector as Loading
 * followed by one Success or Error. Responses that fail, or whose body reports failure, are logged
 * to Crashlytics through a helper chosen by logErrorType, with the base logger as the fallback.
 * The inEmit flag marks that a result emit has started, so an exception thrown by a collector is
 * rethrown rather than turned into a second Error. Without a connection no request is made, no
 * Loading is emitted, and only an Error wrapping a NoConnectivityException is sent.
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
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

suspend fun FlowCollector<Resource<Any>>.updateUserConsentsFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: UserRepositoryImpl,
    userDataEntity: UserDataEntity,
) {
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
        // Set just before each result emit, because an exception raised after that point comes
        // from downstream, and emitting again would break flow exception transparency.
        var inEmit = false
        try {
            val response = repository.userService.updateUserConsents(userDataEntity)
            response.toString()
            if (response.isSuccessful) {
                val baseResponse = response.body() as? BaseResponse<*>?
                if (response.code() == 204 || response.body() == null && baseResponse == null) {
                    inEmit = true
                    emit(Resource.Success(null))
                } else {
                    if (baseResponse != null) {
                        logger.info("ZBN response: $baseResponse")
                        baseResponse.data.toString()
                        // Only an explicit false is logged as a failure, and a null isSuccess is
                        // not. In every case the raw body is still emitted as Success below.
                        if (baseResponse.isSuccess == false) {
                            val developerMessage = baseResponse.developerMessage ?: "Empty developer message"
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, developerMessage)
                                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, developerMessage)
                                LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, developerMessage)
                                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, developerMessage)
                                else -> logBaseError(lannovikCrashlytics, response, developerMessage)
                            }
                        }
                    }
                    inEmit = true
                    emit(Resource.Success(response.body()))
                }
            } else {
                // A null parsed message becomes an empty string. That text is logged with the
                // status code, for example "Response is not BaseResponse: msg (500)", and is also
                // emitted as the Error message.
                val errorMessage = runBlocking { response.handleErrorResponseMessage() ?: "" }
                when (logErrorType) {
                    LogErrorType.PAYMENT ->
                        logPaymentError(lannovikCrashlytics, response,"Response is not BaseResponse: $errorMessage (${response.code()})")
                    LogErrorType.PAYMENT_CARDS ->
                        logPaymentCardsError(lannovikCrashlytics, response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                    LogErrorType.WALLET ->
                        logWalletError(lannovikCrashlytics, response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                    LogErrorType.JOURNEY_PLANNER ->
                        logJourneyPlannerError(lannovikCrashlytics, response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                    else ->
                        logBaseError(lannovikCrashlytics, response, "Response is not BaseResponse: $errorMessage (${response.code()})")
                }
                inEmit = true
                emit(Resource.Error(errorMessage))
            }
        } catch (exception: Exception) {
            // Cancellation must propagate, and exceptions raised after an emit started belong to
            // the collector, so both are rethrown and not reported as an Error.
            if (inEmit || exception is CancellationException) throw exception
            logger.info("ZBN: request catch excteption: $exception")
            lannovikCrashlytics.logRequestException(exception)
            if (exception is NoConnectivityException) {
                // A new instance built from the context supplies the emitted message and cause,
                // not the caught exception.
                NoConnectivityException(context).apply {
                    emit(Resource.Error(message.orEmpty(), this))
                }
            } else {
                // Any other exception becomes the generic unexpected-error text with no cause
                // attached.
                emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    } else {
        val exception = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(exception)
        emit(Resource.Error(exception.message.orEmpty(), exception))
    }
}
