/*
 * Sends an SMS through the repository's user service and reports the outcome to a caller-supplied
 * collector as Resource values. Connectivity is checked first; when offline, only an Error
 * carrying a NoConnectivityException is emitted. When online, Loading is emitted first. A 2xx
 * response then becomes Success, and any other response becomes an Error whose message is parsed
 * from the error body. Failed responses and caught exceptions are reported to Crashlytics through
 * a logging helper chosen by logErrorType.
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
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.body.SmsBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * logErrorType selects which Crashlytics helper records a failure, and a null value falls through
 * to logBaseError.
 */
class SendSmsFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: UserRepositoryImpl,
    private val smsBody: SmsBody,
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<*>>) {
        // The check runs before Loading, so an offline call never reaches the service and emits a
        // single Error.
        if (hasInternetConnection(context = context)) {
            collector.emit(Resource.Loading)
            try {
                // The call sits inside try, so exceptions raised while sending, including
                // NoConnectivityException, are handled in the catch below.
                val response = repository.userService.sendSms(smsBody = smsBody)
                response.toString()
                if (response.isSuccessful) {
                    // The as? cast yields null for a null body or for a body of another type
                    // instead of throwing, and the branches below depend on that.
                    val baseResponse = response.body() as? BaseResponse<*>

                    // No content: report success without a payload
                    if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                        // For example, a 204 response, or a 200 response with no body, emits
                        // Success(null).
                        collector.emit(Resource.Success(null))
                    } else if (baseResponse != null) {
                        logger.info("ZBN response: $baseResponse")
                        baseResponse.data.toString()
                        // Comparing with false means a null isSuccess is not treated as a failure
                        // and is not logged.
                        if (baseResponse.isSuccess == false) {
                            // Each branch passes the server's developerMessage, with a fixed
                            // placeholder when it is missing; a null logErrorType takes the else
                            // branch.
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> logPaymentError(
                                    lannovikCrashlytics = lannovikCrashlytics,
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )

                                LogErrorType.WALLET -> logWalletError(
                                    lannovikCrashlytics = lannovikCrashlytics,
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )

                                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                                    lannovikCrashlytics = lannovikCrashlytics,
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )

                                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                                    lannovikCrashlytics = lannovikCrashlytics,
                                    response,
                                    baseResponse.developerMessage ?: "Empty developer message"
                                )

                                else -> {
                                    logBaseError(
                                        lannovikCrashlytics,
                                        response,
                                        developerMessage = baseResponse.developerMessage
                                            ?: "Empty developer message"
                                    )
                                }
                            }
                        }
                        collector.emit(Resource.Success(response.body()))
                    } else {
                        // A non-null body that is not a BaseResponse is emitted unchanged, without
                        // any logging.
                        collector.emit(Resource.Success(response.body()))
                    }
                } else {
                    // The error body is parsed inside runBlocking. A null result becomes an empty
                    // string, which is both logged and used as the Error message.
                    val errorMsg = runBlocking { response.handleErrorResponseMessage() ?: "" }

                    // The logged text combines the parsed message with the status code; for
                    // example, a 500 with text "Server down" logs "Response is not BaseResponse:
                    // Server down (500)".
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> logPaymentError(
                            lannovikCrashlytics = lannovikCrashlytics,
                            response,
                            developerMessage = "Response is not BaseResponse: ${errorMsg} (${response.code()})"
                        )

                        LogErrorType.WALLET -> logWalletError(
                            lannovikCrashlytics = lannovikCrashlytics,
                            response,
                            developerMessage = "Response is not BaseResponse: ${errorMsg} (${response.code()})"
                        )

                        LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                            lannovikCrashlytics = lannovikCrashlytics,
                            response,
                            developerMessage = "Response is not BaseResponse: ${errorMsg} (${response.code()})"
                        )

                        LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                            lannovikCrashlytics = lannovikCrashlytics,
                            response,
                            developerMessage = "Response is not BaseResponse: ${errorMsg} (${response.code()})"
                        )

                        else -> {
                            logBaseError(
                                lannovikCrashlytics = lannovikCrashlytics,
                                response,
                                developerMessage = "Response is not BaseResponse: ${errorMsg} (${response.code()})"
                            )
                        }
                    }

                    // The Error carries only the parsed message, with no exception and no status
                    // code.
                    collector.emit(
                        Resource.Error(
                            message = errorMsg
                        )
                    )
                }
            } catch (e: Exception) {
                // Cancellation is rethrown before anything else, so a cancelled coroutine stops
                // instead of being reported as a request error.
                if (e is CancellationException) throw e
                logger.info("ZBN: request catch excteption: $e")
                // Every other exception is recorded to Crashlytics before its type is checked.
                logRequestException(lannovikCrashlytics = lannovikCrashlytics, e = e)
                if (e is NoConnectivityException) {
                    // A new NoConnectivityException built from the context supplies the message
                    // and replaces the caught instance in the Error.
                    val exception = NoConnectivityException(context = context)
                    collector.emit(
                        Resource.Error(
                            message = exception.message ?: "",
                            exception
                        )
                    )
                } else {
                    // Any other failure shows the generic error text and does not attach the
                    // exception.
                    collector.emit(
                        Resource.Error(
                            message = context.getString(R.string.error_unexpected)
                        )
                    )
                }
            }
        } else {
            // On the offline path, the exception is created only for its message and for logging;
            // it is never thrown.
            val exception = NoConnectivityException(context)
            logRequestException(lannovikCrashlytics = lannovikCrashlytics, e = exception)

            collector.emit(
                Resource.Error(
                    message = exception.message ?: "",
                    exception = exception
                )
            )
        }
    }
}
