/*
 * Performs the city data request and turns its outcome into Resource values. Without a connection
 * it emits a single Error wrapping NoConnectivityException and never calls the API. Otherwise it
 * emits Loading, calls fetchCityData and maps the Response: successful bodies become Success and
 * HTTP failures become Error carrying the error body text. A BaseResponse with isSuccess false and
 * any HTTP failure are both logged through the crashlytics helper chosen by logType. Exceptions
 * are logged and become an Error with a connectivity message or the generic unexpected-error
 * string.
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
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.body.CityData
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Creates a flow of Resource for the city data request.
 */
@Suppress("detekt:LongMethod")
internal fun cityDataResultFlow(
    context: Context,
    logType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: CityRepositoryImpl,
    cityData: CityData
): Flow<Resource<*>> = flow {
    if (context.hasInternetConnection()) {
        emit(Resource.Loading)
        // The mapped result is kept here and emitted after the try block, so an exception thrown
        // downstream by emit is not caught and reported as a request failure.
        var pending: Resource<*>? = null
        try {
            val response: Response<*> = repository.apiService.fetchCityData(cityData)
            response.toString()
            if (response.isSuccessful) {
                val successResponse = response.body() as? BaseResponse<*>
                // A 204, or a successful response with a null body, gives Success(null); a
                // non-null body that is not a BaseResponse still becomes Success with the raw
                // body.
                if (response.code() != 204 && (response.body() != null || successResponse != null)) {
                    successResponse?.let {
                        logger.info("ZBN response: $it")
                        it.data.toString()
                        // Only an explicit false is logged; a null isSuccess passes silently, and
                        // either way the body is still wrapped in Success below.
                        if (it.isSuccess == false) {
                            val errorMsg = it.developerMessage ?: "Empty developer message"
                            // log BaseResponse with "success": false by LogErrorType
                            when (logType) {
                                LogErrorType.PAYMENT_CARDS -> {
                                    lannovikCrashlytics.logPaymentCardsError(response, errorMsg)
                                }
                                LogErrorType.PAYMENT -> {
                                    lannovikCrashlytics.logPaymentError(response, errorMsg)
                                }
                                LogErrorType.WALLET -> {
                                    lannovikCrashlytics.logWalletError(response, errorMsg)
                                }
                                LogErrorType.JOURNEY_PLANNER -> {
                                    lannovikCrashlytics.logJourneyPlannerError(response, errorMsg)
                                }
                                else -> lannovikCrashlytics.logBaseError(response, errorMsg)
                            }
                        }
                    }
                    // Success carries the whole response body, not just its data field.
                    pending = Resource.Success(response.body())
                } else {
                    // no content
                    pending = Resource.Success(null)
                }
            } else {
                // The error body is read into a string, empty when absent, and the same text
                // becomes the Error message; the logged message also adds the HTTP code, e.g.
                // "(500)".
                val errorString = runBlocking { response.errorBody()?.string().orEmpty() }
                val errorMsg = "Response is not BaseResponse: $errorString (${response.code()})"
                // error tracking
                when (logType) {
                    LogErrorType.PAYMENT_CARDS -> {
                        lannovikCrashlytics.logPaymentCardsError(response, errorMsg)
                    }
                    LogErrorType.PAYMENT -> {
                        lannovikCrashlytics.logPaymentError(response, errorMsg)
                    }
                    LogErrorType.WALLET -> {
                        lannovikCrashlytics.logWalletError(response, errorMsg)
                    }
                    LogErrorType.JOURNEY_PLANNER -> {
                        lannovikCrashlytics.logJourneyPlannerError(response, errorMsg)
                    }
                    else -> lannovikCrashlytics.logBaseError(response, errorMsg)
                }
                pending = Resource.Error(errorString)
            }
        } catch (e: Exception) {
            logger.info("ZBN: request catch excteption: $e")
            lannovikCrashlytics.logRequestException(e)
            // A new NoConnectivityException built from the context supplies the message and is
            // attached to the Error.
            if (e is NoConnectivityException) {
                val noConnException = NoConnectivityException(context)
                emit(Resource.Error(noConnException.message ?: "", noConnException))
            } else {
                emit(Resource.Error(context.getString(R.string.error_unexpected)))
            }
        }
        // Nothing is pending after an exception, because pending is only assigned on paths that
        // complete without throwing.
        pending?.let { emit(it) }
    } else {
        // No Loading is emitted on this branch, so collectors see only this Error.
        val noConnException = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(noConnException)
        emit(Resource.Error(noConnException.message ?: "", noConnException))
    }
}
