/*
 * Runs the light user-profile request and reports its outcome into a flow as Resource values. It
 * checks connectivity first and, when offline, emits one Error without calling the service.
 * Otherwise it emits Loading, then one Success or Error built from the response or from a caught
 * exception. Failed requests and bodies flagged as unsuccessful are also logged to crashlytics,
 * through the logger selected by logErrorType.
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

/**
 * The context supplies both the connectivity check and the localized error strings. The repository
 * is used only for its userService.
 */
suspend fun FlowCollector<Resource<Any?>>.emitRefreshUserData(
    context: Context,
    logErrorType: LogErrorType?,
    crashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: UserRepositoryImpl
) {
    if (!hasInternetConnection(context)) {

        // The exception is built only to carry a message and to be logged; it is not thrown here.
        val cause = NoConnectivityException(context)
        crashlytics.logRequestException(cause)


        emit(
            Resource.Error(
                message = cause.message.orEmpty(),
                cause = cause
            )
        )

        return
    }

    emit(Resource.Loading)

    // The request and the response handling fall back to the error path below; failures raised
    // while emitting to the collector, and cancellations, are rethrown.
    var emitting = false
    try {
        val response = repository.userService.getUserProfileLight()

        if (response.isSuccessful) {
            // A safe cast: a body of another type gives null here, while response.body() is still
            // non-null.
            val body = response.body() as? BaseResponse<*>

            // A 204, or a body that is truly empty, gives Success(null). A non-null body that is
            // not a BaseResponse skips this branch and reaches the run block below, which emits it
            // unchanged as Success.
            if (response.code() == 204 || (response.body() == null && body == null)) {
                emitting = true
                emit(Resource.Success(null))
                return
            }

            body?.let { resultBody ->
                logger.info("ZBN response: $resultBody")

                // Only an explicit false counts as a failure; a null isSuccess is not logged. Even
                // when it is false, the body is still emitted as Success, so collectors must check
                // isSuccess themselves.
                if (resultBody.isSuccess == false) {
                    val developerMessage = resultBody.developerMessage ?: "Empty developer message"

                    // A null logErrorType falls through to else and logBaseError.
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> crashlytics.logPaymentError(response, developerMessage)
                        LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(
                            response,
                            developerMessage
                        )

                        LogErrorType.WALLET -> crashlytics.logWalletError(response, developerMessage)
                        LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(
                            response,
                            developerMessage
                        )

                        else -> crashlytics.logBaseError(response, developerMessage)
                    }
                }

                emitting = true
                emit(Resource.Success(response.body()))
                return
            }
                ?: run {
                    emitting = true
                    emit(Resource.Success(response.body()))
                    return
                }
        } else {
            // A null result from handleErrorResponseMessage becomes an empty string, so the
            // emitted Error message can be empty.
            val errorString = runBlocking { handleErrorResponseMessage(response) ?: "" }

            // For example, a 500 whose error text is "boom" is logged as "Response is not
            // BaseResponse: boom (500)".
            val developerMessage = "Response is not BaseResponse: $errorString (${response.code()})"

            when (logErrorType) {
                LogErrorType.PAYMENT -> crashlytics.logPaymentError(response, developerMessage)
                LogErrorType.PAYMENT_CARDS -> crashlytics.logPaymentCardsError(
                    response,
                    developerMessage
                )

                LogErrorType.WALLET -> crashlytics.logWalletError(response, developerMessage)
                LogErrorType.JOURNEY_PLANNER -> crashlytics.logJourneyPlannerError(
                    response,
                    developerMessage
                )

                else -> crashlytics.logBaseError(response, developerMessage)
            }

            emitting = true
            // Unlike the connectivity errors, this Error carries no cause.
            emit(
                Resource.Error(
                    message = errorString
                )
            )

            return
        }
    } catch (t: Exception) {
        // Letting CancellationException escape keeps coroutine cancellation working instead of
        // turning it into an Error emission.
        if (emitting || t is CancellationException) throw t
        logger.info("ZBN: request catch excteption: $t")

        crashlytics.logRequestException(t)

        // A NoConnectivityException raised during the request is replaced by a fresh one built
        // from context, so the message matches the offline case at the top.
        if (t is NoConnectivityException) {
            val cause = NoConnectivityException(context)
            emit(
                Resource.Error(
                    message = cause.message.orEmpty(),
                    cause = cause
                )
            )

            return
        } else {
            // Any other exception reaches the collector only as the generic localized message; the
            // exception itself is logged but not attached.
            val genericErrorString = context.getString(R.string.error_unexpected)
            emit(
                Resource.Error(
                    message = genericErrorString
                )
            )

            return
        }
    }
}
