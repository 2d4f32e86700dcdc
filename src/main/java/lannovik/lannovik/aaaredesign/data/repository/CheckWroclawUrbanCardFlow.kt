/*
 * Runs the Wroclaw urban card promotions check and reports the outcome to a flow collector as
 * Resource values. collectInto first checks connectivity and emits either Loading or a
 * connectivity Error. Online, it calls the repository's userService and maps a 204 or empty body
 * to Success(null). Unsuccessful business results are logged to Crashlytics under the category
 * chosen by logErrorType, and HTTP failures and exceptions become Error resources.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector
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

class CheckWroclawUrbanCardFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: UserRepositoryImpl
) {

    suspend fun collectInto(
        collector: FlowCollector<Resource<BaseResponse<WrocLawUrbanCards>>>
    ) {
        // --- Loader na start ---
        if (hasInternetConnection(context)) {
            collector.emit(Resource.Loading)
        } else {
            val exception = NoConnectivityException(context).also {
                lannovikCrashlytics.logRequestException(it)
            }
            collector.emit(Resource.Error(exception.message ?: "", exception))
            // Returns without calling the service, so an offline run emits exactly one Error and
            // never Loading.
            return
        }

        try {
            val response = repository.userService.checkWroclawUrbanCardPromotionsAvailable()
            response.toString()

            if (response.isSuccessful) {
                // The safe cast yields null instead of throwing when the body is absent or is not
                // a BaseResponse.
                val data = response.body() as? BaseResponse<WrocLawUrbanCards>

                // A 204 status or a null body ends with Success(null), so collectors must handle
                // null data.
                if (response.code() == 204 || (response.body() == null && data == null)) {
                    collector.emit(Resource.Success(null))
                    return
                }

                if (data != null) {
                    logger.info("ZBN response: $data")
                    data.data.toString()

                    // Only an explicit false counts as a business failure, and a null isSuccess is
                    // passed on without logging. The body is still emitted as Success below, even
                    // after a logged failure.
                    if (data.isSuccess == false) {
                        val developerMessage = data.developerMessage ?: "Empty developer message"

                        when (logErrorType) {
                            LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, developerMessage)
                            LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, developerMessage)
                            LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, developerMessage)
                            LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, developerMessage)
                            else -> lannovikCrashlytics.logBaseError(response, developerMessage)
                        }
                    }
                }

                collector.emit(Resource.Success(response.body()))
            } else {
                // The error text comes from the error response, and when none is found the emitted
                // Error carries an empty message.
                val errorMessage = runBlocking { handleErrorResponseMessage(response) ?: "" }

                val message = "Response is not BaseResponse: $errorMessage (${response.code()})"

                when (logErrorType) {
                    LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, message)
                    LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, message)
                    LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, message)
                    LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, message)
                    else -> lannovikCrashlytics.logBaseError(response, message)
                }

                // Unlike the offline path, this Error has no exception object attached.
                collector.emit(Resource.Error(errorMessage))
            }

        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of emitting an Error.
            if (e is CancellationException) throw e
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)

            // A NoConnectivityException thrown during the call gets the same localized message as
            // the offline check. Every other exception maps to the generic unexpected-error
            // string.
            if (e is NoConnectivityException) {
                val exception = NoConnectivityException(context)
                collector.emit(Resource.Error(exception.message ?: "", exception))
            } else {
                collector.emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    }
}
