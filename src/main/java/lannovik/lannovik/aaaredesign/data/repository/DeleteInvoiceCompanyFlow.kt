/*
 * Runs the delete-invoice-company request and turns its outcome into Resource states emitted into
 * the calling flow collector: when the connectivity check passes, Loading and then one Success or
 * Error; otherwise only an Error. Successful responses are sorted into an empty reply, a
 * BaseResponse body, or any other body, while error responses and BaseResponse bodies flagged as
 * failed go through logResponseError, which picks a crashlytics logger by LogErrorType. Thrown
 * exceptions are logged and mapped to user-facing error strings.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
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
import lannovik.lannovik.aaaredesign.api.services.UserService
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Emits the states of deleting an invoice company into this collector: [Resource.Loading],
 * then [Resource.Success] with the response body or [Resource.Error].
 */
internal suspend fun FlowCollector<Resource<Any?>>.deleteInvoiceCompanyFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    userService: UserService,
    profileId: Int,
    companyId: Int
) {
    // Without connectivity no request is sent and no Loading state is emitted; the else branch
    // emits the error directly.
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)

        try {
            val response = userService.deleteInvoiceCompany(profileId, companyId)
            if (response.isSuccessful) {
                val responseBody = response.body()
                val baseResponse = responseBody as? BaseResponse

                when {
                    // A null body already makes baseResponse null, so this is true for a 204 or
                    // any empty body, e.g. a 200 with no body, giving Success with null data.
                    response.code() == 204 || (response.body() == null && baseResponse == null) ->
                        emit(Resource.Success(null))
                    baseResponse != null -> {
                        logger.info("ZBN response: $baseResponse")
                        // A reply with isSuccess false is still emitted as Success with its body;
                        // it is only reported here, and a null isSuccess is not reported.
                        if (baseResponse.isSuccess == false) {
                            logResponseError(
                                logErrorType,
                                lannovikCrashlytics,
                                response,
                                baseResponse.developerMessage ?: "Empty developer message"
                            )
                        }
                        emit(Resource.Success(response.body()))
                    }
                    else -> emit(Resource.Success(response.body()))
                }
            } else {
                // The parsed error message falls back to an empty string, and the same text is
                // both logged and carried by the Error.
                val errorMessage = runBlocking {
                    handleErrorResponseMessage(response) ?: ""
                }
                logResponseError(
                    logErrorType,
                    lannovikCrashlytics,
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            logRequestException(lannovikCrashlytics, e)
            // A caught NoConnectivityException is replaced by a new one built from context, whose
            // message and instance go into the Error; any other exception yields the generic
            // error_unexpected string with no exception attached.
            if (e is NoConnectivityException) {
                val exception = NoConnectivityException(context)
                emit(Resource.Error(exception.message.orEmpty(), exception))
            } else {
                emit(
                    Resource.Error(
                        context.getString(R.string.error_unexpected)
                    )
                )
            }
        }
    } else {
        val exception = NoConnectivityException(context)
        logRequestException(lannovikCrashlytics, exception)
        emit(Resource.Error(exception.message.orEmpty(), exception))
    }
}

/**
 * Reports a failed response to the crashlytics log that matches [logErrorType].
 */
private fun logResponseError(
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    response: Response<*>,
    message: String
) {
    // A null or unlisted logErrorType falls through to logBaseError.
    when (logErrorType) {
        LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, message)
        LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, message)
        LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, message)
        LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, message)
        else -> logBaseError(lannovikCrashlytics, response, message)
    }
}
