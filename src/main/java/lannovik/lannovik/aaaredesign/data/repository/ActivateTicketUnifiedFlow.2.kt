package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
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
import lannovik.lannovik.aaaredesign.api.services.ActivationService
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Activates a periodical ticket and emits the request state as [Resource].
 */
fun activateTicketUnifiedFlow(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    service: ActivationService,
    body: TicketActivationBody
): Flow<Resource<Any?>> = flow {
    // The offline check runs before Loading, so an offline collector sees only one Error and no
    // request is sent.
    if (!context.hasInternetConnection()) {
        NoConnectivityException(context).also {
            lannovikCrashlytics.logRequestException(it)
            emit(Resource.Error(it.message ?: "", it))
        }
        return@flow
    }
    emit(Resource.Loading)
    try {
        val response =  service.activatePeriodicalTicket(body)
        response.toString()

        if (response.isSuccessful) {
            // Safe cast: a body that is not a BaseResponse skips logging but is still emitted as
            // Success below.
            val body = response.body() as? BaseResponse
            // A 204 or an empty body is reported as success without data
            if (response.code() != 204 && (response.body() != null || body != null)) {
                if (body != null){
                    logger.info("ZBN response: $body")
                    body.data.toString()
                    // Only an explicit false is logged; a null isSuccess is not. The body is still
                    // emitted as Success either way, so collectors must check isSuccess
                    // themselves.
                    if (body.isSuccess == false) {
                        val developerMessage = body.developerMessage ?: "Empty developer message"
                        // A null logErrorType falls through to the base error log.
                        when (logErrorType) {
                            LogErrorType.Payment -> lannovikCrashlytics.logPaymentError(response, developerMessage)
                            LogErrorType.PaymentCards -> lannovikCrashlytics.logPaymentCardsError(response, developerMessage)
                            LogErrorType.Baskets ->lannovikCrashlytics.logWalletError(response, developerMessage)
                            LogErrorType.JourneyPlanner ->lannovikCrashlytics.logJourneyPlannerError(response, developerMessage)
                            else -> lannovikCrashlytics.logBaseError(response, developerMessage)
                        }
                    }
                }
                emit(Resource.Success(response.body()))
            } else {
                emit(Resource.Success(null))
            }
        } else {
            val message = runBlocking { response.handleErrorResponseMessage() ?: "" }
            // For example, message "Bad request" with code 400 gives "Response is not
            // BaseResponse: Bad request (400)".
            val errorMessage =  "Response is not BaseResponse: $message (${response.code()})"
            when (logErrorType) {
                LogErrorType.Payment -> lannovikCrashlytics.logPaymentError(response, errorMessage)
                LogErrorType.PaymentCards -> lannovikCrashlytics.logPaymentCardsError(response, errorMessage)
                LogErrorType.Baskets ->lannovikCrashlytics.logWalletError(response, errorMessage)
                LogErrorType.JourneyPlanner ->lannovikCrashlytics.logJourneyPlannerError(response, errorMessage)
                else -> lannovikCrashlytics.logBaseError(response, errorMessage)
            }
            // Unlike the connectivity errors, this Error carries no exception.
            emit(Resource.Error(message))
        }
    } catch (exception: Exception){
        logger.info("ZBN: request catch excteption: $exception")
        lannovikCrashlytics.logRequestException(exception)
        // Any other exception reaches the collector only as the generic unexpected-error string.
        when (exception) {
            is NoConnectivityException -> {
                // A new instance built from context is emitted in place of the caught one.
                val noConnectivityException = NoConnectivityException(context)
                emit(
                    Resource.Error(
                        noConnectivityException.message ?: "",
                        noConnectivityException
                    )
                )
            }

            else -> emit(Resource.Error(context.getString(R.string.error_unexpected)))
        }
    }
}
