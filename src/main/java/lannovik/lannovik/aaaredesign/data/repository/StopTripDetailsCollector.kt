/*
 * Holds two adapters for trip detail requests. StopTripDetailsCollector is a FlowCollector that
 * unwraps Resource values wrapped in BaseResponse and pushes them into a ProducerScope channel; it
 * turns unsuccessful or data-less responses into errors and drops Loading. When the device is
 * online, StopTripDetailsResultFlow emits Loading, calls getTripDetails for one trip id, and
 * passes a Success or an Error to whatever collector is given to collect. Failures are logged to
 * crash reporting through the routine chosen by logErrorType.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails
import android.content.Context
import java.util.Objects
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CancellationException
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
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * The collector keeps no state of its own; the repository is used only to reach its context for
 * the fallback error text.
 */
internal class StopTripDetailsCollector(
    private val scope: ProducerScope<Resource<List<TripDetails>>>,
    private val repository: JourneyPlannerRepositoryImpl
) : FlowCollector<Resource<BaseResponse<List<TripDetails>>?>> {
    /**
     * trySend does not suspend, so each value is offered to the channel and emit returns at once;
     * the result of the send is not checked.
     */
    override suspend fun emit(value: Resource<BaseResponse<List<TripDetails>>?>) {
        // Loading and any other variant fall into the empty else branch and never reach the
        // channel, and an incoming Error is forwarded with its message only, without its cause.
        when (value) {
            is Resource.Error -> scope.trySend(Resource.Error(value.message))
            is Resource.Success -> {
                // Data is forwarded only when both conditions hold; for example, isSuccess true
                // with null data, isSuccess false with data, or a null BaseResponse all go to the
                // error branch.
                if (value.data?.isSuccess == true && value.data.data != null) {
                    val data = value.data.data
                    scope.trySend(Resource.Success(data))
                } else {
                    // The server's message is preferred, and the text of AppError.UNKNOW_ERROR is
                    // used only when the wrapper or its message is null.
                    val errorMessage =
                        value.data?.message ?: repository.context.getString(AppError.UNKNOW_ERROR.messageId)
                    scope.trySend(Resource.Error(errorMessage))
                }
            }
            else -> {
            }
        }
    }
}

/**
 * Holds every input for a single request; each call to collect sends a new request with the same
 * arguments.
 */
internal class StopTripDetailsResultFlow(
    private val context: Context,
    private val logErrorType: LogErrorType?,
    private val lannovikCrashlytics: LannovikCrashlytics,
    private val logger: Logger,
    private val repository: JourneyPlannerRepositoryImpl,
    private val xCityIdString: String,
    private val cityId: Int,
    private val tripId: String
) {
    /**
     * Takes the shape of Flow.collect but is a plain suspend function, so it returns only after
     * the request has finished and its results have been emitted.
     */
    suspend fun collect(collector: FlowCollector<Resource<BaseResponse<TripDetailStop>>>) {
        // The offline path emits one Error, never emits Loading, and returns before calling the
        // service.
        if (!context.hasInternetConnection()) {
            val exception = NoConnectivityException(context)
            lannovikCrashlytics.logRequestException(exception)
            collector.emit(Resource.Error(message = exception.message.orEmpty(), error = exception))
            return
        }

        collector.emit(Resource.Loading)
        try {
            val response = repository.journeyPlannerService.getTripDetails(xCityIdString, cityId, tripId)
            Objects.toString(response)
            if (response.isSuccessful) {
                // The type argument is not checked at runtime, so the cast only confirms that the
                // body is some BaseResponse.
                val base = response.body() as? BaseResponse<TripDetailStop>
                if (response.code() == 204 || (response.body() == null && base == null)) {
                    collector.emit(Resource.Success(data = null))
                } else if (base != null) {
                    logger.info("ZBN response: $base")
                    base.data.toString()
                    // A false isSuccess is only logged, and the body is still emitted as Success
                    // just below.
                    if (base.isSuccess == false) {
                        val developerMessage = base.developerMessage ?: "Empty developer message"
                        when (logErrorType) {
                            LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, developerMessage)
                            LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, developerMessage)
                            LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, developerMessage)
                            LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, developerMessage)
                            else -> lannovikCrashlytics.logBaseError(response, developerMessage)
                        }
                    }
                    collector.emit(Resource.Success(data = response.body()))
                } else {
                    // This branch is reached only when a non-null body fails the BaseResponse
                    // cast, and that body is emitted as it is.
                    collector.emit(Resource.Success(data = response.body()))
                }
            } else {
                // The error body is read synchronously before logging
                val errorMsg = runBlocking { handleErrorResponseMessage(response) ?: "" }
                // For example, a 404 whose error message is null is logged as "Response is not
                // BaseResponse:  (404)" and emitted as an Error with an empty message.
                when (logErrorType) {
                    LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, "Response is not BaseResponse: $errorMsg (${response.code()})")
                    LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, "Response is not BaseResponse: $errorMsg (${response.code()})")
                    LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, "Response is not BaseResponse: $errorMsg (${response.code()})")
                    LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, "Response is not BaseResponse: $errorMsg (${response.code()})")
                    else -> lannovikCrashlytics.logBaseError(response, "Response is not BaseResponse: $errorMsg (${response.code()})")
                }
                collector.emit(Resource.Error(message = errorMsg))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it reaches the caller instead of being reported as
            // an unexpected error; this catch has to stay ahead of the general one.
            throw e
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)
            // A NoConnectivityException is rebuilt from context so its message matches the offline
            // branch; any other exception becomes the generic error_unexpected text, and its cause
            // is dropped.
            if (e is NoConnectivityException) {
                val exception = NoConnectivityException(context)
                collector.emit(Resource.Error(message = exception.message.orEmpty(), error = exception))
            } else {
                collector.emit(Resource.Error(message = context.getString(R.string.error_unexpected)))
            }
        }
    }
}
