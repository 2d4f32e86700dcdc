/*
 * Sends a user-profile update to the server and reports its progress as a cold flow of Resource
 * values. It checks connectivity first, then emits Loading and calls the user service with or
 * without a passenger id. It then turns the Retrofit response into a Success or an Error.
 * Server-side failures are reported to crashlytics through a logger picked by logErrorType.
 * Exceptions thrown during the call become an Error with either the connectivity message or a
 * generic message.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

import org.slf4j.Logger

import retrofit2.Response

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
import lannovik.lannovik.aaaredesign.domain.model.body.UserProfileBody
import lannovik.lannovik.exceptions.NoConnectivityException

fun updateUserProfilesResultFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    passengerId: Int?,
    userRepository: UserRepositoryImpl,
    userProfileBody: UserProfileBody,
    userProfileId: Int
): Flow<Resource<*>> = flow {
    // No request is made while offline. The exception is logged and emitted as an Error, and
    // Loading is never emitted.
    if (!context.hasInternetConnection()) {
        NoConnectivityException(context).let {
            logRequestException(lannovikCrashlytics, it)
            emit(Resource.Error(it.message.orEmpty(), it))
            return@flow
        }
    }

    emit(Resource.Loading)

    // result is declared outside the try so that it is emitted after the try/catch. It stays null
    // when an exception is caught, because the catch emits its own Error.
    var result: Resource<*>? = null
    try {
        // A passenger id of -1 or null sends the update without a passenger id
        val response: Response<*> = if (passengerId != null && passengerId != -1) {
            userRepository.userService.updateUserProfiles(
                userProfileBody,
                userProfileId,
                passengerId.toString()
            )
        } else {
            userRepository.userService.updateUserProfiles(userProfileBody, userProfileId)
        }
        if (response.isSuccessful) {
            // This is null when the body is absent or is not a BaseResponse.
            val responseBody = response.body() as? BaseResponse<*>
            // A 204, or a successful response with no body, ends as Success with null data.
            if (response.code() == 204 || (response.body() == null && responseBody == null)) {
                result = Resource.Success(null)
            } else {
                if (responseBody != null){
                    logger.info("ZBN response: ${responseBody}")
                    // Only an explicit false is treated as failure, and a null isSuccess passes.
                    // Even then, the failure is only logged and the flow still emits Success.
                    if (responseBody.isSuccess == false) {
                        val developerMessage =
                            responseBody.developerMessage ?: "Empty developer message"
                        // A null logErrorType, or any type not listed here, falls through to
                        // logBaseError.
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> logPaymentError(
                                lannovikCrashlytics,
                                response,
                                developerMessage
                            )

                            LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                                lannovikCrashlytics,
                                response,
                                developerMessage
                            )

                            LogErrorType.WALLET -> logWalletError(
                                lannovikCrashlytics,
                                response,
                                developerMessage
                            )

                            LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                                lannovikCrashlytics,
                                response,
                                developerMessage
                            )

                            else -> logBaseError(lannovikCrashlytics, response, developerMessage)
                        }
                    }
                }
                // The whole body is emitted, not its inner data.
                result = Resource.Success(response.body())
            }
        } else {
            // The error text comes from the response's error body, and a missing message becomes
            // an empty string. The Error emitted below can therefore carry an empty message.
            runBlocking { response.handleErrorResponseMessage().orEmpty() }.let {
                // For example, message "Invalid profile" with code 400 gives "Response is not
                // BaseResponse: Invalid profile (400)".
                val developerMessage = "Response is not BaseResponse: $it (${response.code()})"
                when (logErrorType) {
                    LogErrorType.PAYMENT -> logPaymentError(
                        lannovikCrashlytics,
                        response,
                        developerMessage
                    )

                    LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                        lannovikCrashlytics,
                        response,
                        developerMessage
                    )

                    LogErrorType.WALLET -> logWalletError(
                        lannovikCrashlytics,
                        response,
                        developerMessage
                    )

                    LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                        lannovikCrashlytics,
                        response,
                        developerMessage
                    )

                    else -> logBaseError(lannovikCrashlytics, response, developerMessage)
                }
                // The Error carries only the extracted message. The longer developerMessage goes
                // only to crashlytics.
                result = Resource.Error(it)
            }
        }
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")
        logRequestException(lannovikCrashlytics, e)

        // A new NoConnectivityException is built from context, so the user sees the same text as
        // in the check before the request.
        if (e is NoConnectivityException) {
            NoConnectivityException(context).let {
                emit(Resource.Error(it.message.orEmpty(), it))
            }
        } else {
            // Any other exception shows the generic unexpected-error string rather than the
            // exception's own message.
            emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
    result?.let { emit(it) }
}
