/*
 * Sends a delete-connection request through the user service and reports each stage to the
 * collector as Resource values. Connectivity is checked first, then Loading is emitted and the
 * service is called. Successful replies become Success, carrying null for a 204 or an empty body.
 * HTTP error codes and thrown exceptions become Error. A BaseResponse with isSuccess false is
 * logged to the crash reporter under the category chosen by type, but it is still emitted as
 * Success, so the collector has to handle it.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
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

suspend fun FlowCollector<Resource<BaseResponse<Void>>>.deleteConnectionWithLinkedUserFlow(
    context: Context,
    type: LogErrorType?,
    crashlytics: LannovikCrashlytics,
    log: Logger,
    repository: UserRepositoryImpl,
    connectionId: Int
) {
    // The offline check runs before Loading is emitted, so an offline caller gets a single Error
    // and no request is made.
    if (!context.hasInternetConnection()) {
        val exception = NoConnectivityException(context)
        crashlytics.logRequestException(exception)
        emit(Resource.Error(exception.message ?: "", exception))
        return
    }

    emit(Resource.Loading)

    try {
        val response = repository.userService.deleteConnectionWithLinkedUser(connectionId)

        if (response.isSuccessful) {
            // The safe cast gives null both when the body is absent and when it is not a
            // BaseResponse.
            val baseResponse = response.body() as? BaseResponse<*>

            // A 204 always yields Success(null). Any other success code with no body, such as a
            // 200 with an empty reply, yields it too.
            if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                // Handle empty response body
                emit(Resource.Success(null))
            } else {
                if (baseResponse != null) {
                    log.info("ZBN response: $baseResponse")

                    // The comparison is against false, so a null isSuccess counts as not failed
                    // and nothing is logged.
                    if (baseResponse.isSuccess == false) {
                        // A null type, or any type not listed here, falls through to logBaseError.
                        when (type) {
                            LogErrorType.PAYMENT -> crashlytics.logPaymentError(
                                response, baseResponse.developerMessage
                                    ?: "Empty developer message"
                            )
                            LogErrorType.WALLET -> crashlytics.logWalletError(
                                response, baseResponse.developerMessage
                                    ?: "Empty developer message"
                            )
                            LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(
                                response, baseResponse.developerMessage
                                    ?: "Empty developer message"
                            )
                            LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(
                                response, baseResponse.developerMessage
                                    ?: "Empty developer message"
                            )
                            else -> crashlytics.logBaseError(
                                response, baseResponse.developerMessage
                                    ?: "Empty developer message"
                            )
                        }
                    }
                }
                // This Success is emitted even when isSuccess was false above. Only the logging
                // differs.
                emit(Resource.Success(response.body()))
            }
        } else {
            // Handle error responses
            val message = runBlocking { response.handleErrorResponseMessage() ?: "" }

            // The crash report gets both the parsed message and the HTTP code, e.g. "Response is
            // not BaseResponse: Not found (404)".
            when (type) {
                LogErrorType.PAYMENT -> crashlytics.logPaymentError(
                    response, "Response is not BaseResponse: $message (${response.code()})"
                )
                LogErrorType.WALLET -> crashlytics.logWalletError(
                    response, "Response is not BaseResponse: $message (${response.code()})"
                )
                LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(
                    response, "Response is not BaseResponse: $message (${response.code()})"
                )
                LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(
                    response, "Response is not BaseResponse: $message (${response.code()})"
                )
                else -> crashlytics.logBaseError(
                    response, "Response is not BaseResponse: $message (${response.code()})"
                )
            }
            // The Error carries only the message, which is empty when none could be read from the
            // error body.
            emit(Resource.Error(message))
        }
    } catch (ex: Exception) {
        log.info("ZBN: request catch excteption: $ex")
        crashlytics.logRequestException(ex)
        // A NoConnectivityException thrown during the call is replaced by a new one built from
        // context, so the user sees the same message as in the pre-check path.
        if (ex is NoConnectivityException) {
            val exception = NoConnectivityException(context)
            emit(Resource.Error(exception.message ?: "", exception))
        } else {
            // Every other exception becomes a generic localized message, and the exception itself
            // goes only to the crash log.
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
