/*
 * Turns the new-tutorial check into a stream of Resource values. When offline it emits a single
 * Error and makes no request; otherwise it emits Loading, then the call's outcome. Any successful
 * HTTP response becomes Success, with or without a body. A non-2xx response is logged to crash
 * reporting under the category chosen by logErrorType and becomes Error with the parsed server
 * message. Exceptions from the call are logged and mapped to either a connectivity error or a
 * generic unexpected-error string.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context

import java.net.HttpURLConnection

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector

import org.slf4j.Logger

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

internal suspend fun FlowCollector<Resource<Any?>>.emitTutorialAvailability(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    userRepository: UserRepositoryImpl
) {
    if (context.hasInternetConnection()) {
        // Loading is emitted only after the connectivity check passes, so collectors never see
        // Loading before an offline Error.
        emit(Resource.Loading)
    } else {
        // Logged and returned early, so no request is attempted without a connection.
        val noInternetException = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(noInternetException)
        emit(Resource.Error(noInternetException.message ?: "", noInternetException))
        return
    }
    try {
        val response = userRepository.userService.checkIfNewTutorialAvailable()
        response.toString()
        if (response.isSuccessful) {
            // The cast is null when the body is absent or is not a BaseResponse, which separates
            // the three branches below.
            val baseResponse = response.body() as? BaseResponse<*>
            // No content: report success without a body
            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT || response.body() == null && baseResponse == null) {
                // && binds tighter than ||. So a 204 gives Success(null) even with a body, and a
                // 200 with a null body also ends here.
                emit(Resource.Success(null))
                return
            } else if (baseResponse != null) {
                logger.info("ZBN response: $baseResponse")
                baseResponse.data.toString()
                // Only an explicit false is logged; a null isSuccess passes silently.
                if (baseResponse.isSuccess == false) {
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> {
                            lannovikCrashlytics.logPaymentError(
                                response,
                                baseResponse.developerMessage ?: "Empty developer message"
                            )
                        }

                        LogErrorType.PAYMENT_CARDS -> {
                            lannovikCrashlytics.logPaymentCardsError(
                                response,
                                baseResponse.developerMessage ?: "Empty developer message"
                            )
                        }

                        LogErrorType.WALLET -> {
                            lannovikCrashlytics.logWalletError(
                                response,
                                baseResponse.developerMessage ?: "Empty developer message"
                            )
                        }

                        LogErrorType.JOURNEY_PLANNER -> {
                            lannovikCrashlytics.logJourneyPlannerError(
                                response,
                                baseResponse.developerMessage ?: "Empty developer message"
                            )
                        }

                        else -> {
                            lannovikCrashlytics.logBaseError(
                                response,
                                baseResponse.developerMessage ?: "Empty developer message"
                            )
                        }
                    }
                }
                // Success is emitted even when isSuccess is false, so collectors must check the
                // flag in the body themselves.
                emit(Resource.Success(response.body()))
                return
            } else {
                // A non-null body that is not a BaseResponse is passed through unchanged.
                emit(Resource.Success(response.body()))
                return
            }
        } else {
            // Falls back to an empty string when no message can be parsed, so the Error below
            // always has a non-null message.
            val customErrorMessage = runBlocking { response.handleErrorResponseMessage() ?: "" }
            // The log message ends with the HTTP status, for example "(500)", because the parsed
            // message alone may be empty.
            when (logErrorType) {
                LogErrorType.PAYMENT -> {
                    lannovikCrashlytics.logPaymentError(
                        response,
                        "Response is not BaseResponse: $customErrorMessage (${response.code()})"
                    )
                }

                LogErrorType.PAYMENT_CARDS -> {
                    lannovikCrashlytics.logPaymentCardsError(
                        response,
                        "Response is not BaseResponse: $customErrorMessage (${response.code()})"
                    )
                }

                LogErrorType.WALLET -> {
                    lannovikCrashlytics.logWalletError(
                        response,
                        "Response is not BaseResponse: $customErrorMessage (${response.code()})"
                    )
                }

                LogErrorType.JOURNEY_PLANNER -> {
                    lannovikCrashlytics.logJourneyPlannerError(
                        response,
                        "Response is not BaseResponse: $customErrorMessage (${response.code()})"
                    )
                }

                else -> {
                    lannovikCrashlytics.logBaseError(
                        response,
                        "Response is not BaseResponse: $customErrorMessage (${response.code()})"
                    )
                }
            }
            // Unlike the offline and exception paths, this Error carries no throwable.
            emit(Resource.Error(customErrorMessage))
            return
        }
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.logRequestException(e)
        when (e) {
            is NoConnectivityException -> {
                // A fresh exception is built from context so its message matches the one emitted
                // by the offline branch above.
                val noInternetException = NoConnectivityException(context)
                emit(Resource.Error(noInternetException.message ?: "", noInternetException))
            }

            else -> {
                // Any other failure, including a parsing error, reaches the user only as the
                // generic string resource.
                emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    }
}
