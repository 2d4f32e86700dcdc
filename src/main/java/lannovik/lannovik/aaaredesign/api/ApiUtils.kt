package lannovik.lannovik.aaaredesign.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import okio.Buffer
import org.slf4j.LoggerFactory
import retrofit2.Response
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

inline fun <reified T> toResultFlow(
    context: Context,
    lannovikCrashlytics: LannovikCrashlytics? = null,
    logErrorType: LogErrorType? = LogErrorType.BASE,
    noinline call: suspend () -> Response<T>
): Flow<Resource<T>?> {
    val logger = LoggerFactory.getLogger(Any::class.java)
    return flow {
        if (hasInternetConnection(context)) {
            emit(Resource.Loading)
            try {
                val response = call()
                Objects.toString(response)
                if (response.isSuccessful) {
                    if (response.code() == 204 || response.body() == null && response.body() !is BaseResponse<*>) {
                        emit(Resource.Success(null))
                        return@flow
                    }
                    val body = response.body()
                    if (body is BaseResponse<*>) {
                        logger.info("ZBN response: ${body}")
                        body.data.toString()

                        if (body.isSuccess == false) {
                            val message = body.developerMessage ?: "Empty developer message"
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, message)
                                LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, message)
                                LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, message)
                                LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, message)
                                else -> logBaseError(lannovikCrashlytics, response, message)
                            }
                        }

                        emit(Resource.Success(response.body()))
                    } else {
                        emit(Resource.Success(response.body()))
                    }
                } else {
                    val errorMsg = runBlocking {
                        handleErrorResponseMessage(response) ?: ""
                    }
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> logPaymentError(lannovikCrashlytics, response, "Response is not BaseResponse: ${errorMsg} (${response.code()})")
                        LogErrorType.PAYMENT_CARDS -> logPaymentCardsError(lannovikCrashlytics, response, "Response is not BaseResponse: ${errorMsg} (${response.code()})")
                        LogErrorType.WALLET -> logWalletError(lannovikCrashlytics, response, "Response is not BaseResponse: ${errorMsg} (${response.code()})")
                        LogErrorType.JOURNEY_PLANNER -> logJourneyPlannerError(lannovikCrashlytics, response, "Response is not BaseResponse: ${errorMsg} (${response.code()})")
                        else -> logBaseError(lannovikCrashlytics, response, "Response is not BaseResponse: ${errorMsg} (${response.code()})")
                    }
                    emit(Resource.Error(errorMsg))
                }
            } catch (e: Exception) {
                logger.info("ZBN: request catch excteption: $e")
                logRequestException(lannovikCrashlytics, e)
                if (e is NoConnectivityException) {
                    val exception = NoConnectivityException(context)
                    emit(Resource.Error(exception.message ?: "", exception))

                } else {
                    emit(Resource.Error(context.getString(R.string.error_unexpected)))
                }
            }
        } else {
            val exception = NoConnectivityException(context)
            logRequestException(lannovikCrashlytics, exception)
            emit(Resource.Error(exception.message ?: "", exception))
        }
    }.flowOn(Dispatchers.IO) // Automatically run on IO dispatcher
}

// Function to handle error responses
fun handleErrorResponseMessage(response: Response<*>): String? {
    return if (!response.isSuccessful) {
        try {
            response.errorBody()?.string()?.let { errorBody ->
                val jsonObject = Gson().fromJson(errorBody, JsonObject::class.java)
                jsonObject.entrySet().forEach { (_, value) ->
                    if (value.isJsonPrimitive && value.asJsonPrimitive.isString) {
                        return@handleErrorResponseMessage value.asString
                    }
                }
                null // Return null if no valid message is found
            }
        } catch (e: Exception) {
            null // Return null if any exception occurs
        }
    } else {
        null // Return null if response is successful
    }
}

fun hasInternetConnection(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    return activeNetwork != null && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

fun logBaseError(lannovikCrashlytics: LannovikCrashlytics?, c: Response<*>, devMessage: String) {
    if (lannovikCrashlytics != null)
        lannovikCrashlytics.logRequestError(
            path = c.raw().request.url.encodedPath,
            fullPath = c.raw().request.toString(),
            requestBody = c.raw().request.body?.toString() ?: "Unown body or empty",
            data = c.body()?.toString() ?: "",
            rawHeaders = "${c.raw().request.headers}${c.raw().headers}",
            errorBody = c.errorBody().toString(),
            developerMessage = devMessage
        )
}

fun logPaymentError(
    lannovikCrashlytics: LannovikCrashlytics?,
    c: Response<*>,
    devMessage: String
) {
    if (lannovikCrashlytics != null) {
        val path = c.raw().request.url.encodedPath
        val fullPath = c.raw().request.toString()
        val responseBody = c.raw().request.body?.asString() ?: "Unknown body or empty"
        val responseDataBody = c.body()?.toString() ?: ""
        val rawHeaders = "${c.raw().request.headers}${c.raw().headers}"
        val errorBody = c.errorBody().toString()
        val developerMessage = devMessage
        lannovikCrashlytics.loPaymentError(
            path,
            fullPath,
            responseBody,
            responseDataBody,
            rawHeaders,
            errorBody,
            developerMessage
        )
    }
}

fun logPaymentCardsError(
    lannovikCrashlytics: LannovikCrashlytics?,
    c: Response<*>,
    devMessage: String
) {
    if (lannovikCrashlytics != null) {
        val path = c.raw().request.url.encodedPath
        val fullPath = c.raw().request.toString()
        val responseBody = c.raw().request.body?.asString() ?: "Unknown body or empty"
        val responseDataBody = c.body()?.toString() ?: ""
        val rawHeaders = "${c.raw().request.headers}${c.raw().headers}"
        val errorBody = c.errorBody().toString()
        val developerMessage = devMessage
        lannovikCrashlytics.logPaymentCardsError(
            path,
            fullPath,
            responseBody,
            responseDataBody,
            rawHeaders,
            errorBody,
            developerMessage
        )
    }
}

fun logWalletError(
    lannovikCrashlytics: LannovikCrashlytics?,
    c: Response<*>,
    devMessage: String
) {
    if (lannovikCrashlytics != null) {
        val path = c.raw().request.url.encodedPath
        val fullPath = c.raw().request.toString()
        val responseBody = c.raw().request.body?.asString() ?: "Unknown body or empty"
        val responseDataBody = c.body()?.toString() ?: ""
        val rawHeaders = "${c.raw().request.headers}${c.raw().headers}"
        val errorBody = c.errorBody().toString()
        val developerMessage = devMessage
        lannovikCrashlytics.logWalletError(
            path,
            fullPath,
            responseBody,
            responseDataBody,
            rawHeaders,
            errorBody,
            developerMessage
        )
    }
}

fun logJourneyPlannerError(
    lannovikCrashlytics: LannovikCrashlytics?,
    c: Response<*>,
    devMessage: String
) {
    if (lannovikCrashlytics != null) {
        val path = c.raw().request.url.encodedPath
        val fullPath = c.raw().request.toString()
        val responseBody = c.raw().request.body?.asString() ?: "Unknown body or empty"
        val responseDataBody = c.body()?.toString() ?: ""
        val rawHeaders = "${c.raw().request.headers}${c.raw().headers}"
        val errorBody = c.errorBody().toString()
        val developerMessage = devMessage
        lannovikCrashlytics.logJourneyPlannerError(
            path,
            fullPath,
            responseBody,
            responseDataBody,
            rawHeaders,
            errorBody,
            developerMessage
        )
    }
}

fun logRequestException(lannovikCrashlytics: LannovikCrashlytics?, exception: Exception) {
    if (lannovikCrashlytics != null)
        lannovikCrashlytics.logRequestThrowable(exception)
}

// Extension function to get string representation of RequestBody
fun RequestBody.asString(): String {
    return try {
        val buffer = Buffer()
        writeTo(buffer)
        buffer.readUtf8()
    } catch (e: Exception) {
        "Error reading body: ${e.message}"
    }
}
