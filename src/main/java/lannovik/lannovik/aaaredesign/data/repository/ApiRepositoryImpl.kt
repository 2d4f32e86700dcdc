/*
 * Sends a support report through AppApiService as a multipart request and exposes the outcome as a
 * Flow of Resource. An inner flow checks connectivity, builds the request bodies, calls the
 * service on Dispatchers.IO, classifies the response and reports each failure to
 * LannovikCrashlytics. The outer flow collects it and re-emits every state as a Void-typed
 * Resource. Collectors see Loading, possibly a second Loading, then one Success with null data or
 * one Error.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.slf4j.LoggerFactory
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
import lannovik.lannovik.aaaredesign.api.services.AppApiService
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.di.CrashlitycsWithoutCityManger
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.repository.ApiRepository
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Repository over AppApiService; each failed request is reported to LannovikCrashlytics as well as
 * emitted as Resource.Error.
 */
class ApiRepositoryImpl(
    private val context: Context,
    private val apiService: AppApiService,
    @CrashlitycsWithoutCityManger private val lannovikCrashlytics: LannovikCrashlytics
) : ApiRepository {

    override suspend fun sendSupportReport(
        emailTitle: String,
        emailMessage: String,
        file: MultipartBody.Part?,
        ccEmail: String?
    ): Flow<Resource<Void?>> = flow {
        // Emitted before the inner flow starts, so callers get Loading even when the connectivity
        // check fails at once.
        emit(Resource.Loading)

        // Fixed to BASE, so each when below falls through to its else branch and logs with
        // logBaseError.
        val logErrorType: LogErrorType? = LogErrorType.BASE
        val logger = LoggerFactory.getLogger(Any::class.java)

        // The inner flow is typed Resource<Any?> so any body type can pass through. flowOn moves
        // only this upstream work to IO, while the outer emits stay on the collector's context.
        flow<Resource<Any?>> {
            if (!hasInternetConnection(context)) {
                val exception = NoConnectivityException(context)
                logRequestException(lannovikCrashlytics, exception)
                // An exception without a message yields an Error with an empty string.
                emit(Resource.Error(exception.message ?: "", exception))
                return@flow
            }
            emit(Resource.Loading)
            try {
                // The message body, not the title, is sent as text/html; the title goes to the
                // service as a plain String.
                val bodyTitle: RequestBody = emailMessage.toRequestBody("text/html".toMediaTypeOrNull())
                // Stays null when no cc address is given, so no cc body is built.
                val ccEmailRequestBody = ccEmail?.toRequestBody("text/plain".toMediaTypeOrNull())

                val response = apiService.sendSupportReport(
                    emailTitle = emailTitle,
                    emailMessage = bodyTitle,
                    file = file,
                    ccEmail = ccEmailRequestBody
                )
                Objects.toString(response)
                if (response.isSuccessful) {
                    val baseResponse = response.body() as? BaseResponse<*>
                    // 204 or an empty body is reported as success without data
                    if (response.code() != 204 && (response.body() != null || baseResponse != null)) {
                        if (baseResponse != null) {
                            logger.info("ZBN response: $baseResponse")
                            baseResponse.data.toString()
                            // Only an explicit false counts as failure; a null isSuccess falls
                            // through to Success.
                            if (baseResponse.isSuccess == false) {
                                // The developer message is both logged and emitted as the Error
                                // text.
                                val developerMessage = baseResponse.developerMessage ?: "Empty developer message"
                                when (logErrorType) {
                                    LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, developerMessage)
                                    LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, developerMessage)
                                    LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, developerMessage)
                                    LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, developerMessage)
                                    else -> logBaseError(lannovikCrashlytics, response, developerMessage)
                                }
                                emit(Resource.Error(developerMessage))
                                return@flow
                            }
                            // A BaseResponse with isSuccess false is logged and emitted as
                            // Error.
                            emit(Resource.Success(response.body()))
                        } else {
                            emit(Resource.Success(response.body()))
                        }
                    } else {
                        emit(Resource.Success(null))
                    }
                } else {
                    // A null error message becomes an empty string. The log line appends the HTTP
                    // code, e.g. "Bad request" with 400 gives "Response is not BaseResponse: Bad
                    // request (400)".
                    val errorMessage = runBlocking { handleErrorResponseMessage(response) ?: "" }
                    val logMessage = "Response is not BaseResponse: $errorMessage (${response.code()})"
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, logMessage)
                        LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, logMessage)
                        LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, logMessage)
                        LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, logMessage)
                        else -> logBaseError(lannovikCrashlytics, response, logMessage)
                    }
                    emit(Resource.Error(errorMessage))
                }
            } catch (e: Exception) {
                logger.info("ZBN: request catch excteption: $e")
                logRequestException(lannovikCrashlytics, e)
                // The emitted error is built from a new NoConnectivityException(context), so its
                // text comes from that instance rather than the caught one.
                if (e is NoConnectivityException) {
                    val exception = NoConnectivityException(context)
                    emit(Resource.Error(exception.message ?: "", exception))
                } else {
                    // Any other exception reaches the caller only as the localized
                    // error_unexpected string; the details go to LannovikCrashlytics above.
                    emit(Resource.Error(context.getString(R.string.error_unexpected)))
                }
            }
        }.flowOn(Dispatchers.IO).collect {
            // Maps each inner state for the Void? result. Success drops its payload, and Error
            // gets a prefix, e.g. "Invalid email" becomes "Failed to send report: Invalid email".
            // The inner Error's exception is not passed on.
            when (it) {
                is Resource.Loading -> emit(Resource.Loading)
                is Resource.Success -> emit(Resource.Success(null))
                is Resource.Error -> emit(Resource.Error("Failed to send report: ${it.message}"))
            }
        }
    }
}
