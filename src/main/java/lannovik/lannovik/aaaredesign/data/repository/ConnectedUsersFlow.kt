/*
 * Runs the connected-users request and reports its progress to the flow collector as Resource
 * values. With no connection it emits only an Error. Otherwise it emits Loading, then a Success or
 * an Error. A successful HTTP response is inspected as a BaseResponse: when its isSuccess flag is
 * false, the developer message goes to the crashlytics log chosen by errorType, but the body is
 * still emitted as Success. An unsuccessful HTTP response has its error body read as text, logged
 * the same way with its status code, and emitted as an Error. Exceptions thrown by the request are
 * logged and turned into a connectivity error or a generic unexpected-error string.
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
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

internal suspend fun FlowCollector<Resource<Any>>.emitConnectedUsers(
    repository: UserRepositoryImpl,
    context: Context,
    errorType: LogErrorType?,
    crashlytics: LannovikCrashlytics,
    logger: Logger,

    ) {
    // The connectivity check comes before Loading, so when offline the collector never sees
    // Loading, only the Error.
    if (!context.hasInternetConnection()) {
        val ex = NoConnectivityException(context)
        crashlytics.logRequestException(ex)
        emit(Resource.Error(ex.message ?: "", ex))
        return
    }
    emit(Resource.Loading)
    try {

        val data =
            repository.userService.getUserConnectedUsers()

        if (data.isSuccessful) {
            val responseBody = data.body()
            val responseBodyTyped = responseBody as? BaseResponse<*>

            // A 204 is handled before the body is looked at, so it always yields Success(null).
            if (data.code() == 204) {
                emit(Resource.Success(null))
                return
            }

            // A null body also makes responseBodyTyped null, so this case means an empty
            // successful response, reported as Success(null).
            if (data.body() == null && responseBodyTyped == null) {
                emit(Resource.Success(null))
                return
            }

            if (responseBodyTyped != null) {
                logger.info("ZBN response: " + responseBodyTyped)
                val responseData: Any? = responseBodyTyped.data

                // Only an explicit false counts as failure; a null isSuccess is not logged. This
                // branch only logs and never changes what is emitted.
                if (responseBodyTyped.isSuccess == false) {
                    // A null errorType falls through to else and uses logBaseError.
                    when (errorType) {
                        LogErrorType.PAYMENT -> {
                            crashlytics.logPaymentError(
                                data,
                                responseBodyTyped.developerMessage ?: "Empty developer message"
                            )
                        }

                        LogErrorType.PAYMENT_CARDS -> {
                            crashlytics.logPaymentCardsError(
                                data,
                                responseBodyTyped.developerMessage ?: "Empty developer message"
                            )
                        }

                        LogErrorType.WALLET -> {
                            crashlytics.logWalletError(
                                data,
                                responseBodyTyped.developerMessage ?: "Empty developer message"
                            )
                        }

                        LogErrorType.JOURNEY_PLANNER -> {
                            crashlytics.logJourneyPlannerError(
                                data,
                                responseBodyTyped.developerMessage ?: "Empty developer message"
                            )
                        }

                        else -> {
                            crashlytics.logBaseError(
                                data,
                                responseBodyTyped.developerMessage ?: "Empty developer message"
                            )
                        }
                    }
                }

                // Even when isSuccess is false, the body is emitted as Success, so the collector
                // must check the flag itself.
                emit(Resource.Success(data.body()))
                return
            } else {
                // A non-null body that is not a BaseResponse is passed through unchanged.
                emit(Resource.Success(data.body()))
                return
            }
        }
        // Raw text of the unsuccessful response, read synchronously
        val errorText: String = runBlocking { data.errorBody()?.string().orEmpty() }
        // This uses the same errorType-to-log mapping as above. The message carries the error text
        // and status code, e.g. "Response is not BaseResponse: <text> (500)".
        when (errorType) {
            LogErrorType.PAYMENT -> {
                crashlytics.logPaymentError(
                    data, "Response is not BaseResponse: ${errorText} (${data.code()})"
                )
            }

            LogErrorType.PAYMENT_CARDS -> {
                crashlytics.logPaymentCardsError(
                    data, "Response is not BaseResponse: ${errorText} (${data.code()})"
                )
            }

            LogErrorType.WALLET -> {
                crashlytics.logWalletError(
                    data, "Response is not BaseResponse: ${errorText} (${data.code()})"
                )
            }

            LogErrorType.JOURNEY_PLANNER -> {
                crashlytics.logJourneyPlannerError(
                    data, "Response is not BaseResponse: ${errorText} (${data.code()})"
                )
            }

            else -> {
                crashlytics.logBaseError(
                    data, "Response is not BaseResponse: ${errorText} (${data.code()})"
                )
            }
        }

        // The Error carries only the raw text with no exception, and it is an empty string when
        // there is no error body.
        emit(Resource.Error(errorText))
        return
    } catch (ex: Exception) {
        logger.info("ZBN: request catch excteption: " + ex)
        crashlytics.logRequestException(ex)
        // The emitted exception is a fresh instance built from context, so its message comes from
        // that instance rather than from the caught one.
        if (ex is NoConnectivityException) {
            val noConnectivityException = NoConnectivityException(context)
            emit(Resource.Error(noConnectivityException.message ?: "", noConnectivityException))
        } else {
            // Any other exception, including parsing failures, reaches the collector only as the
            // localized generic string.
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
        return
    }
}
