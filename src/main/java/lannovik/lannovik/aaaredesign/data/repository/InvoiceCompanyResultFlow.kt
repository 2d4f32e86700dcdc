/*
 * Runs the invoice company update request and reports its progress to a flow collector as Resource
 * values. invoke checks connectivity, emits Loading, calls the user service through the repository
 * and then maps the reply. A 2xx reply becomes Success, while any other code is logged to the
 * crash reporter under the category picked by logErrorType and becomes an Error with the server's
 * parsed message. A thrown exception is logged and turned into an Error, with the offline message
 * when it is a connectivity failure. All request data is fixed at construction, so each instance
 * stands for one request.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import java.net.HttpURLConnection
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
import lannovik.lannovik.aaaredesign.domain.model.body.InvoiceCompanyBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Emits loading, success or error resources for the invoice company update request.
 * A 204 OK NO CONTENT response or an empty body is treated as success without data.
 */
class InvoiceCompanyResultFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: UserRepositoryImpl,

    private val invoiceCompanyBody: InvoiceCompanyBody,
    private val userProfileId: Int,
    private val companyId: Int?,
) {
    /**
     * Emits through the given collector, so it must run inside a flow builder: Loading comes only
     * after the connectivity check passes, and a Success or Error follows as the outcome.
     */
    suspend fun invoke(
        collector: FlowCollector<Resource<*>>
    ) {
        // Check Internet connection
        if (!context.hasInternetConnection()) {
            // The offline path returns before Loading, so the collector sees only an Error that
            // carries the exception itself.
            val exception = NoConnectivityException(context)
            lannovikCrashlytics.logRequestException(exception)
            collector.emit(Resource.Error(message = exception.message.orEmpty(), exception = exception))
            return
        }

        collector.emit(Resource.Loading)

        try {
            // companyId is sent as a string built with toString().
            val response =
                repository.userService.updateInvoiceCompany(invoiceCompanyBody, userProfileId, companyId.toString())

            // isSuccessful covers codes 200 to 299; anything else takes the error branch below.
            if (response.isSuccessful) {

                // Try to cast as BaseResponse
                val baseResponse = response.body() as? BaseResponse

                // Catch OK NO CONTENT
                if (response.code() == HttpURLConnection.HTTP_NO_CONTENT || response.body() == null && baseResponse == null) {
                    // For example, a 204 reaches here whatever the body is, and a 200 with a null
                    // body also reaches here because a null body cannot be cast to BaseResponse.
                    collector.emit(Resource.Success(null))
                    return

                // Catch success response BaseResponse
                } else {
                    // Only a body that casts to BaseResponse is inspected and logged; a body of
                    // any other type goes straight to the Success emission below.
                    baseResponse?.let {
                        logger.info("ZBN response: $baseResponse")

                        // Handle invalid success response (when success flag is false)
                        if (baseResponse.isSuccess == false) {
                            // Falls back to a fixed text so the crash report always has a message.
                            val developerMessage = baseResponse.developerMessage ?: "Empty developer message"
                            // A null logErrorType, like any value not listed, falls to the else
                            // branch and logBaseError.
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> {
                                    lannovikCrashlytics.logPaymentError(
                                        response,
                                        developerMessage
                                    )
                                }
                                LogErrorType.PAYMENT_CARDS -> {
                                    lannovikCrashlytics.logPaymentCardsError(
                                        response,
                                        developerMessage
                                    )
                                }
                                LogErrorType.WALLET -> {
                                    lannovikCrashlytics.logWalletError(
                                        response,
                                        developerMessage
                                    )
                                }
                                LogErrorType.JOURNEY_PLANNER -> {
                                    lannovikCrashlytics.logJourneyPlannerError(
                                        response,
                                        developerMessage
                                    )
                                }
                                else -> {
                                    lannovikCrashlytics.logBaseError(
                                        response,
                                        developerMessage
                                    )
                                }
                            }
                        }
                    }
                    // Success carries the raw body as returned by the service, not the cast
                    // BaseResponse.
                    collector.emit(Resource.Success(response.body()))
                }
                return

            } else { // ! response.isSuccessful
                // An unparseable error body yields an empty string; this parsed text, not the
                // longer logged message, is what the collector finally receives.
                val parsedErrorMessage = runBlocking { response.handleErrorResponseMessage() ?: "" }

                // Example: parsed text "Not found" with code 404 gives "Response is not
                // BaseResponse: Not found (404)".
                val message = "Response is not BaseResponse".plus(": $parsedErrorMessage (${response.code()})")
                when (logErrorType) {
                    LogErrorType.PAYMENT -> {
                        lannovikCrashlytics.logPaymentError(response, message)
                    }
                    LogErrorType.PAYMENT_CARDS -> {
                        lannovikCrashlytics.logPaymentCardsError(response, message)
                    }
                    LogErrorType.WALLET -> {
                        lannovikCrashlytics.logWalletError(response, message)
                    }
                    LogErrorType.JOURNEY_PLANNER -> {
                        lannovikCrashlytics.logJourneyPlannerError(response, message)
                    }
                    else -> {
                        lannovikCrashlytics.logBaseError(response, message)
                    }
                }

                // Emit the parsed error message
                collector.emit(Resource.Error(message = parsedErrorMessage))
            }
        } catch (e: Exception) {
            // Every exception from the request or from the emissions inside the try is logged
            // before the collector is told.
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)
            // The caught exception is replaced with one built from context, so its message matches
            // the one from the offline check at the top.
            if (e is NoConnectivityException) {
                val exception = NoConnectivityException(context)
                collector.emit(
                    Resource.Error(
                        message = exception.message.orEmpty(),
                        exception = exception
                    )
                )
            } else {
                // Any other failure hides its details from the collector behind the generic
                // unexpected-error string resource.
                collector.emit(
                    Resource.Error(message = context.getString(R.string.error_unexpected))
                )
            }
        }
    }
}
