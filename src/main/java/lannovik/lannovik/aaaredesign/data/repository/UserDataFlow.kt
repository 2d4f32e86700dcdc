/*
 * Fetches the user's data through the user service and emits it to a flow collector as Resource
 * states, checking connectivity first. With no connection it emits one Error and makes no request.
 * Otherwise it emits Loading, then one Success or Error. Failed calls and bodies whose isSuccess
 * is false are logged to crash reporting, through the logger chosen by logErrorType. Cancellation
 * is rethrown so the collecting coroutine can stop.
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
import lannovik.lannovik.exceptions.NoConnectivityException

@Suppress("UNCHECKED_CAST")
internal suspend fun FlowCollector<Resource<Any?>>.emitUserData(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    userRepository: UserRepositoryImpl,
) {
    if (!context.hasInternetConnection()) {
        val e = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(e)
        emit(Resource.Error(e.message ?: "", e))
    } else {
        emit(Resource.Loading)

        try {
            val response = userRepository.userService.getUserData()
            response.toString()
            val body = response.body()

            if (response.isSuccessful) {
                // Because && binds tighter than ||, this reads as code 204 OR a null body, and
                // either case yields Success(null); for example, a 204 response that still has a
                // body emits Success(null).
                if (response.code() == 204 || (response.body() == null) && (body == null)) {
                    emit(Resource.Success(null))
                } else if (body != null && body is BaseResponse<*>) {
                    logger.info("ZBN response: $body")

                    body.data?.toString()
                    // The flag is compared to false, so a null isSuccess counts as not failed and
                    // nothing is logged; in every case the body is still emitted as Success.
                    if (body.isSuccess == false) {
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                                response,
                                body.developerMessage ?: "Empty developer message"
                            )

                            LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                                response,
                                body.developerMessage ?: "Empty developer message"
                            )

                            LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                                response,
                                body.developerMessage ?: "Empty developer message"
                            )

                            LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                                response,
                                body.developerMessage ?: "Empty developer message"
                            )

                            else -> lannovikCrashlytics.logBaseError(
                                response,
                                body.developerMessage ?: "Empty developer message"
                            )
                        }
                    }

                    emit(Resource.Success(response.body()))
                } else {
                    emit(Resource.Success(response.body()))
                }
            } else {
                // runBlocking holds the current thread until the message is built; a missing
                // message becomes an empty string.
                val errorMessage = runBlocking { handleErrorResponseMessage(response) ?: "" }

                // For example, the message "Not found" with code 404 gives "Response is not
                // BaseResponse: Not found (404)".
                val developerMessage = "Response is not BaseResponse: $errorMessage (${response.code()})"
                when (logErrorType) {
                    LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, developerMessage)
                    LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, developerMessage)
                    LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, developerMessage)
                    LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, developerMessage)
                    else -> lannovikCrashlytics.logBaseError(response, developerMessage)
                }

                // The Error carries only the message, without the response or an exception.
                emit(Resource.Error(errorMessage))
            }
        } catch (e: CancellationException) {
            // Caught ahead of the general Exception handler so that cancelling the collector is
            // not turned into an Error emission.
            throw e
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)
            // A connectivity failure raised during the call is replaced by a new
            // NoConnectivityException built from context, as in the pre-check; other exceptions
            // get the generic unexpected-error string.
            if (e is NoConnectivityException) {
                val exception = NoConnectivityException(context)
                emit(Resource.Error(exception.message ?: "", exception))
            } else {
                emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    }
}
