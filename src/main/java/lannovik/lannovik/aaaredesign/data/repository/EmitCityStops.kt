/*
 * Requests a city's stops and emits the outcome into a flow of Resource values. When offline, it
 * emits a connectivity Error at once. Otherwise it emits Loading, calls the service, and sorts the
 * response into empty success, raw body, envelope body or HTTP error. Envelope failures and HTTP
 * errors are sent to the crash logger under the category chosen by logErrorType before the result
 * is emitted. The emitted flag lets the catch block tell request failures apart from exceptions
 * thrown during emit, so only request failures become Error values.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import java.util.Objects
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

internal suspend fun FlowCollector<Resource<Any?>>.emitCityStops(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: JourneyPlannerRepositoryImpl,
    xCityIdString: String,
    cityId: Int,
    query: String?
) {
    // The connectivity check runs before Loading, so offline callers get a single Error and never
    // see Loading.
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
        // Set just before each final emit; once it is true, an exception is rethrown instead of
        // becoming a second result after the outcome was delivered.
        var emitted = false
        try {
            val response = repository.journeyPlannerService.getStopsForCity(
                xCityIdString,
                cityId,
                query,
            )
            Objects.toString(response)
            // In Retrofit, isSuccessful covers HTTP codes 200 to 299; every other code goes to the
            // error path below.
            if (response.isSuccessful) {
                val baseResponse = response.body() as? BaseResponse<*>
                // No content: report success without data
                if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                    emitted = true
                    emit(Resource.Success(null))
                    return
                }
                // For example, a 204 or a 200 with a null body both emit Success(null), while a
                // 200 whose non-null body is not a BaseResponse is emitted unchanged here.
                if (baseResponse == null) {
                    emitted = true
                    emit(Resource.Success(response.body()))
                    return
                }

                logger.info("ZBN response: $baseResponse")
                baseResponse.data.toString()

                // Only an explicit false counts as failure, so a null isSuccess is treated as
                // success; a failed envelope is logged but still emitted as Success with the whole
                // body, leaving the caller to inspect isSuccess.
                if (baseResponse.isSuccess == false) {
                    val developerMessage = baseResponse.developerMessage ?: "Empty developer message"
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                            response,
                            developerMessage
                        )

                        LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                            response,
                            developerMessage
                        )

                        LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                            response,
                            developerMessage
                        )

                        LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                            response,
                            developerMessage
                        )

                        else -> lannovikCrashlytics.logBaseError(response, developerMessage)
                    }
                }
                emitted = true
                emit(Resource.Success(response.body()))
                return
            }

            val errorMessage = runBlocking {
                // A missing error message becomes the empty string, so the Error emitted on this
                // path carries a non-null message.
                response.handleErrorResponseMessage() ?: ""
            }
            // Each category gets the same text, for example "Response is not BaseResponse: Not
            // found (404)" when the message is Not found and the code is 404.
            when (logErrorType) {
                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )

                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )

                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )

                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )

                else -> lannovikCrashlytics.logBaseError(
                    response,
                    "Response is not BaseResponse: $errorMessage (${response.code()})"
                )
            }
            emitted = true
            emit(Resource.Error(errorMessage))
        } catch (e: Exception) {
            // CancellationException is rethrown so coroutine cancellation spreads instead of being
            // reported as an Error.
            if (emitted || e is CancellationException) throw e
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)
            if (e is NoConnectivityException) {
                // The caught exception is replaced by a new one built from context, the same way
                // as in the offline branch, and attached to the Error.
                val exception = NoConnectivityException(context)
                emit(Resource.Error(exception.message ?: "", exception))
            } else {
                // Any other failure emits a generic localized message; the exception itself is
                // only logged.
                emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
    } else {
        val exception = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(exception)
        emit(Resource.Error(exception.message ?: "", exception))
    }
}
