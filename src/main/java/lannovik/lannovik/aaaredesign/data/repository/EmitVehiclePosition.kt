/*
 * Turns one vehicle-position request into Resource values for a flow collector. It checks
 * connectivity first and, when offline, emits only an Error without calling the service; otherwise
 * it emits Loading, calls the journey-planner service and then emits a Success or an Error.
 * Failures are logged to the crash reporter through the helper chosen by logErrorType: a
 * BaseResponse with isSuccess false, or an unsuccessful response. Any exception thrown in the
 * request block is caught and becomes an Error carrying either a connectivity message or the
 * generic unexpected-error string.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context

import java.util.Objects

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector

import org.slf4j.Logger

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.aaaredesign.api.logBaseError
import lannovik.lannovik.aaaredesign.api.logJourneyPlannerError
import lannovik.lannovik.aaaredesign.api.logPaymentCardsError
import lannovik.lannovik.aaaredesign.api.logPaymentError
import lannovik.lannovik.aaaredesign.api.logRequestException
import lannovik.lannovik.aaaredesign.api.logWalletError
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

/** Emits vehicle position resource; used by [JourneyPlannerRepositoryImpl.getVehiclePosition]. */
suspend fun FlowCollector<Resource<Any?>>.emitVehiclePosition(
    context: Context,
    logErrorType: LogErrorType?,
    lannovikCrashlytics: LannovikCrashlytics,
    logger: Logger,
    repository: JourneyPlannerRepositoryImpl,
    xCityIdString: String,
    stopId: String,
    direction: Int,
    routeId: String,
    index: Int?,
    vehicleId: String,
) {
    // The check runs before Loading, so an offline collector sees a lone Error and no request is
    // made.
    if (!context.hasInternetConnection()) {
        val exception = NoConnectivityException(context)
        lannovikCrashlytics.logRequestException(exception)
        // A null exception message becomes an empty string, and the exception itself travels with
        // the Error.
        emit(Resource.Error(exception.message ?: "", exception))
        return
    }
    emit(Resource.Loading)
    try {
        val response =
            repository.journeyPlannerService.getVehiclePosition(
                xCityIdString,
                stopId,
                direction,
                routeId,
                index,
                vehicleId,
            )
        Objects.toString(response)
        if (response.isSuccessful) {
            val body = response.body()
            // The safe cast gives null instead of throwing when the body is some other type.
            val baseResponse = body as? BaseResponse<*>
            // A 204 always yields Success(null), whatever the body. The second test reduces to a
            // null body, because a null body also makes the cast null; for example, a 200 with no
            // body gives Success(null).
            if (response.code() == 204 || (response.body() == null && baseResponse == null)) {
                emit(Resource.Success(null))
                return
            }
            // A BaseResponse is still emitted as Success even when it reports failure; the failure
            // is only logged.
            baseResponse?.let {
                logger.info("ZBN response: $it")
                it.data.toString()
                // Comparing with false means a null isSuccess is treated like true and is not
                // logged.
                if (it.isSuccess == false) {
                    // A null logErrorType or any unlisted value falls to logBaseError, and a
                    // missing developerMessage is replaced with a fixed placeholder.
                    when (logErrorType) {
                        LogErrorType.PAYMENT ->
                            lannovikCrashlytics.logPaymentError(response, it.developerMessage ?: "Empty developer message")
                        LogErrorType.PAYMENT_CARDS ->
                            lannovikCrashlytics.logPaymentCardsError(response, it.developerMessage ?: "Empty developer message")
                        LogErrorType.WALLET ->
                            lannovikCrashlytics.logWalletError(response, it.developerMessage ?: "Empty developer message")
                        LogErrorType.JOURNEY_PLANNER ->
                            lannovikCrashlytics.logJourneyPlannerError(response, it.developerMessage ?: "Empty developer message")
                        else -> lannovikCrashlytics.logBaseError(response, it.developerMessage ?: "Empty developer message")
                    }
                }
                emit(Resource.Success(response.body()))
                return
            } ?: run {
                emit(Resource.Success(response.body()))
                return
            }
        } else {
            // runBlocking blocks the current thread while the error body is read; a missing body
            // becomes an empty string.
            val errorBody = runBlocking { response.errorBody()?.string() ?: "" }
            // The logged text joins the error body and the status; a body "Not found" with 404
            // gives "Response is not BaseResponse: Not found (404)".
            when (logErrorType) {
                LogErrorType.PAYMENT ->
                    lannovikCrashlytics.logPaymentError(response, "Response is not BaseResponse: $errorBody (${response.code()})")
                LogErrorType.PAYMENT_CARDS ->
                    lannovikCrashlytics.logPaymentCardsError(response, "Response is not BaseResponse: $errorBody (${response.code()})")
                LogErrorType.WALLET ->
                    lannovikCrashlytics.logWalletError(response, "Response is not BaseResponse: $errorBody (${response.code()})")
                LogErrorType.JOURNEY_PLANNER ->
                    lannovikCrashlytics.logJourneyPlannerError(response, "Response is not BaseResponse: $errorBody (${response.code()})")
                else -> lannovikCrashlytics.logBaseError(response, "Response is not BaseResponse: $errorBody (${response.code()})")
            }
            // Only the raw error text is emitted, with no exception attached, so it may be empty.
            emit(Resource.Error(errorBody))
            return
        }
    } catch (e: Exception) {
        logger.info("ZBN: request catch excteption: $e")
        lannovikCrashlytics.logRequestException(e)
        // A fresh NoConnectivityException is built from context, so the message matches the
        // pre-check path.
        if (e is NoConnectivityException) {
            val exception = NoConnectivityException(context)
            emit(Resource.Error(exception.message ?: "", exception))
        } else {
            // Every other exception maps to the localized unexpected-error string; its details
            // reach only the logs.
            emit(
                Resource.Error(
                    context.getString(R.string.error_unexpected),
                ),
            )
        }
    }
}
