/*
 * Performs one stops-list request and reports its progress to a FlowCollector as Resource states,
 * logging failures to crash reporting along the way. A connectivity check runs first. Then Loading
 * is emitted, the API is called, and the response is sorted into an empty success, a success with
 * a body, or an HTTP error. Exceptions other than cancellation are logged and turned into Error
 * states carrying a user-facing message.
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
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopsData
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * logErrorType only selects which crash-log helper receives failures; null falls through to the
 * base helper.
 */
internal class ChubStopsFetchBlock(private val context: Context,
                                   private val logErrorType: LogErrorType?,
                                   private val crashlytics: LannovikCrashlytics,
                                   private val logger: Logger,
                                   private val repository: CityRepositoryImpl) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<CHubStopsData>?>>) {

        // When offline, the connectivity error is reported at once, without a Loading state, and
        // the request is skipped.
        if (!hasInternetConnection(context)) {
            val networkingException = NoConnectivityException(context)
            logRequestException(crashlytics, networkingException)
            collector.emit(
                Resource.Error(
                    networkingException.message ?: "",
                    networkingException
                )
            )
            return
        }
        // **Wysyłanie stanu Loading**
        collector.emit(Resource.Loading)

        try {
            val response = repository.apiService.fetchCHubStopsList()
            if (response.isSuccessful) {
                // This is an unchecked cast, and it yields null when the body is absent or is not
                // a BaseResponse.
                val body = response.body() as? BaseResponse<CHubStopsData>
                // For example, a 204 reply, or a 200 with no body, emits Success(null), which
                // ChubStopsCollector reports as false.
                if (response.code() == 204 || (response.body() == null && body == null)
                ) {
                    collector.emit(Resource.Success(null))
                    return
                }
                if (body != null) {
                    logger.info("ZBN response: $body")
                    // A body flagged isSuccess false is only logged, under the category picked by
                    // logErrorType. It is still emitted as Success, so the consumer has to check
                    // the flag itself.
                    if (body.isSuccess == false) {
                        when (logErrorType) {
                            LogErrorType.PAYMENT -> logPaymentError(crashlytics, response, body.developerMessage ?: "Empty developer message")
                            LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(crashlytics, response, body.developerMessage ?: "Empty developer message")
                            LogErrorType.WALLET -> logWalletError(crashlytics, response, body.developerMessage ?: "Empty developer message")
                            LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(crashlytics, response, body.developerMessage ?: "Empty developer message")
                            else -> logBaseError(crashlytics, response, body.developerMessage ?: "Empty developer message")
                        }
                    }
                    collector.emit(Resource.Success(response.body()))

                } else {
                    // This branch is reached when a body exists but the cast failed, and the body
                    // is forwarded unchanged.
                    collector.emit(Resource.Success(response.body()))
                }
            } else {

                // For a non-2xx reply, the extracted error text (or an empty string) is used for
                // both the log entry and the emitted Error.
                val bodyMessage = runBlocking { response.handleErrorResponseMessage() ?: "" }
                when (logErrorType) {
                    LogErrorType.PAYMENT -> logPaymentError(crashlytics, response, "Response is not BaseResponse: $bodyMessage (${response.code()})")
                    LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(crashlytics, response, "Response is not BaseResponse: $bodyMessage (${response.code()})")
                    LogErrorType.WALLET -> logWalletError(crashlytics, response, "Response is not BaseResponse: $bodyMessage (${response.code()})")
                    LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(crashlytics, response, "Response is not BaseResponse: $bodyMessage (${response.code()})")
                    else -> logBaseError(crashlytics, response, "Response is not BaseResponse: $bodyMessage (${response.code()})")
                }

                collector.emit(Resource.Error(bodyMessage))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of being
            // reported as an Error.
            throw e
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            logRequestException(crashlytics, e)
            // Every other exception is logged first. A connectivity failure then maps to the
            // connectivity message, and anything else maps to the generic unexpected-error string.
            when (e) {
                is NoConnectivityException -> {
                    // A fresh exception built from context supplies both the message and the
                    // attached cause.
                    val networkingError = NoConnectivityException(context)
                    collector.emit(
                        Resource.Error(
                            networkingError.message ?: "",
                            networkingError
                        )
                    )
                }

                else -> {
                    collector.emit(
                        Resource.Error(
                            context.getString(R.string.error_unexpected)
                        )
                    )
                }
            }
        }
    }
}
