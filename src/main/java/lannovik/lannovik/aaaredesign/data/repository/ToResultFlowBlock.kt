/*
 * Fetches the user's tickets from the repository's user service and reports each stage to a
 * FlowCollector as Resource values. Connectivity is checked first; without it only an Error is
 * emitted and no request is made, otherwise Loading comes before the call. A 2xx response becomes
 * Success carrying the raw body, or null for 204 or an empty body. A BaseResponse whose isSuccess
 * is false is still emitted as Success but is logged through handleLogs. HTTP failures and thrown
 * exceptions are logged and emitted as Error.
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
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

internal class ToResultFlowBlock(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: TicketsRepositoryImpl,
) {
    suspend fun invoke(
        collector: FlowCollector<Resource<Any?>>,
    ) {
        // Runs before Loading is emitted, so an offline caller gets a single Error and never sees
        // Loading.
        if (!hasInternetConnection(context)) {
            val exception = NoConnectivityException(context)
            logRequestException(lannovikCrashlytics, exception)
            collector.emit(Resource.Error(exception.message ?: "", exception))
            return
        }
        collector.emit(Resource.Loading)

        try {
            val request = repository.userService.getUserTickets()
            if (request.isSuccessful) {
                // The safe cast yields null for bodies of any other type; those skip the isSuccess
                // check below but are still emitted as Success.
                val body = request.body() as? BaseResponse<*>

                when {
                    // Checked first, so a 204 always emits Success(null) whatever the body holds.
                    request.code() == 204 -> {
                        collector.emit(Resource.Success(null))
                    }

                    request.body() != null || body != null -> {
                        body?.let {
                            logger.info("ZBN response: $it")
                            // The comparison is with false, so a null isSuccess is not logged.
                            if (body.isSuccess == false) {
                                val message = body.developerMessage ?: "Empty developer message"
                                handleLogs(logErrorType, request, message, lannovikCrashlytics)
                            }
                        }

                        // The body is emitted even when isSuccess is false, so callers must
                        // inspect it themselves.
                        collector.emit(Resource.Success(request.body()))
                    }

                    else -> {
                        collector.emit(Resource.Success(null))
                    }
                }
            } else {
                val errorMessage = runBlocking { request.handleErrorResponseMessage() ?: "" }
                // A null parsed message becomes "", giving a log line such as "Response is not
                // BaseResponse:  (500)" and an Error with an empty message.
                val message = "Response is not BaseResponse: $errorMessage (${request.code()})"
                handleLogs(logErrorType, request, message, lannovikCrashlytics)
                collector.emit(Resource.Error(errorMessage))
            }
        } catch (exception: Exception) {
            logger.info("ZBN: request catch excteption: $exception")
            logRequestException(lannovikCrashlytics, exception)
            // A NoConnectivityException raised during the request is replaced by a new one built
            // from context, so its message matches the pre-check path. Any other exception maps to
            // the generic localized error.
            when (exception) {
                is NoConnectivityException -> {
                    val noConnectivityException = NoConnectivityException(context)
                    collector.emit(
                        Resource.Error(
                            noConnectivityException.message ?: "",
                            noConnectivityException,
                        ),
                    )
                }

                else -> collector.emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    }

    // Sends the error to the crashlytics logger matching the request type
    private fun handleLogs(
        logErrorType: LogErrorType?,
        response: Response<*>,
        message: String,
        lannovikCrashlytics: LannovikCrashlytics,
    ) {
        // A null logErrorType, or any type not listed here, goes to logBaseError.
        when (logErrorType) {
            LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, message)
            LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, message)
            LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, message)
            LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, message)
            else -> logBaseError(lannovikCrashlytics, response, message)
        }
    }
}
