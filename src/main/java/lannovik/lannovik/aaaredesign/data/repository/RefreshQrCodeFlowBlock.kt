/*
 * Runs one QR-code refresh request for a ticket and reports its progress and result as Resource
 * values to a FlowCollector supplied by the caller. invoke first checks connectivity. If the
 * device is offline it emits an Error without calling the network; otherwise it emits Loading,
 * calls the repository's userService, and turns the Retrofit response into a Success or an Error.
 * Backend problems are logged to crashlytics through a helper picked by logErrorType, with null
 * handled like BASE. Cancellation is rethrown, and any other exception is logged and mapped to a
 * connectivity error or a generic localized message.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import retrofit2.Response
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

/**
 * Holds everything a single refresh needs; cityId and ticketId go to refreshQrCode as cityId and
 * transactionId.
 */
internal class RefreshQrCodeFlowBlock(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: TicketsRepositoryImpl,
    private val cityId: Int,
    private val ticketId: String,
) {
    suspend fun invoke(
        collector: FlowCollector<Resource<BaseResponse.RefreshTicketQrCode?>>,
    ) {
        // When offline, a single Error carrying the NoConnectivityException is emitted and the
        // method returns, so no Loading is emitted and the service is never called.
        if (hasInternetConnection(context).not()) {
            val exception = NoConnectivityException(context = context)
            logRequestException(lannovikCrashlytics, exception)
            collector.emit(
                Resource.Error(
                    message = exception.message ?: "",
                    throwable = exception,
                )
            )
            return
        }

        collector.emit(Resource.Loading)
        try {
            val response = repository.userService.refreshQrCode(
                cityId = cityId,
                transactionId = ticketId,
            )

            response.toString()
            if (response.isSuccessful) {
                // The safe cast gives null rather than throwing when the body is some other type,
                // and that case falls through to the plain Success emission further down.
                val baseResponse =
                    response.body() as? BaseResponse<BaseResponse.RefreshTicketQrCode>

                // Sukces BEZ body (np. 204) albo body null
                if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                    collector.emit(Resource.Success(null))
                    return
                }

                baseResponse?.let {
                    logger.info("ZBN response: $it")
                    it.data.toString()

                    // Comparing with false excludes null, so a body without the flag counts as
                    // success and nothing is logged.
                    if (it.isSuccess == false) {
                        when (logErrorType) {
                            // A null logErrorType is logged the same way as BASE.
                            LogErrorType.BASE, null -> logBaseError(
                                lannovikCrashlytics,
                                response,
                                it.developerMessage ?: "Empty developer message"
                            )

                            LogErrorType.PAYMENT -> logPaymentError(
                                lannovikCrashlytics,
                                response,
                                it.developerMessage ?: "Empty developer message"
                            )

                            LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                                lannovikCrashlytics,
                                response,
                                it.developerMessage ?: "Empty developer message"
                            )

                            LogErrorType.WALLET -> logWalletError(
                                lannovikCrashlytics,
                                response,
                                it.developerMessage ?: "Empty developer message"
                            )

                            LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                                lannovikCrashlytics,
                                response,
                                it.developerMessage ?: "Empty developer message"
                            )
                        }
                    }

                    // Success is emitted even when isSuccess is false, so callers learn about a
                    // failed operation only by checking the flag on the body.
                    collector.emit(Resource.Success(response.body()))
                    return
                }

                // Reached when the body is present but did not cast to BaseResponse.
                collector.emit(Resource.Success(response.body()))
                return
            }

            // Read the error body synchronously to build the error message
            val errorBodyText: String = runBlocking {
                response.errorBody()?.string().orEmpty()
            }
            // On a non-2xx response the log message combines the raw error body and the HTTP code;
            // for example, a 500 with body "oops" logs "Response is not BaseResponse: oops (500)".
            when (logErrorType) {
                LogErrorType.BASE, null -> logBaseError(
                    lannovikCrashlytics,
                    response,
                    "Response is not BaseResponse: $errorBodyText (${response.code()})"
                )

                LogErrorType.PAYMENT -> logPaymentError(
                    lannovikCrashlytics,
                    response,
                    "Response is not BaseResponse: $errorBodyText (${response.code()})"
                )

                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(
                    lannovikCrashlytics,
                    response,
                    "Response is not BaseResponse: $errorBodyText (${response.code()})"
                )

                LogErrorType.WALLET -> logWalletError(
                    lannovikCrashlytics,
                    response,
                    "Response is not BaseResponse: $errorBodyText (${response.code()})"
                )

                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(
                    lannovikCrashlytics,
                    response,
                    "Response is not BaseResponse: $errorBodyText (${response.code()})"
                )
            }

            // This Error carries only the error body text, which is empty when the server sent no
            // body, and it has no throwable attached.
            collector.emit(Resource.Error(errorBodyText))
        } catch (e: CancellationException) {
            // Rethrown before the general catch so that cancelling the coroutine is not turned
            // into an Error emission.
            throw e
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            logRequestException(lannovikCrashlytics, e)
            // A NoConnectivityException raised during the request is reported through a fresh
            // instance built from context, which matches the message of the offline check at the
            // top; every other exception becomes the error_unexpected string.
            when (e) {
                is NoConnectivityException -> {
                    val exception = NoConnectivityException(context = context)
                    collector.emit(
                        Resource.Error(
                            message = exception.message ?: "",
                            throwable = exception,
                        )
                    )
                }

                else -> {
                    collector.emit(Resource.Error(context.getString(R.string.error_unexpected)))
                }
            }
        }
    }
}
