/*
 * Turns a suspending Retrofit call into a cold Flow of Resource states, and sends failed calls to
 * LannovikCrashlytics. toResultFlow checks connectivity with hasInternetConnection, runs the call,
 * and reads error bodies with handleErrorResponseMessage. It then picks one of the
 * nullable-receiver log helpers by LogErrorType, and each helper flattens the raw OkHttp request
 * and response into strings. The helpers keep no state of their own, so the only order the code
 * needs is that the request runs inside a collected flow. The plain-call wrappers at the end
 * forward to the extensions.
 */
package lannovik.lannovik.aaaredesign.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Objects
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import okio.Buffer
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Response
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Emits Loading and then exactly one Success or Error, or a single Error with no Loading when
 * offline. A null logErrorType is logged the same as BASE, and a null lannovikCrashlytics turns
 * every log call into a no-op. job is noinline so the flow block can keep it and run it later.
 */
inline fun <reified T> toResultFlow(
    context: Context,
    logErrorType: LogErrorType? = LogErrorType.BASE,
    lannovikCrashlytics: LannovikCrashlytics? = null,
    logger: Logger = LoggerFactory.getLogger(Any::class.java),
    noinline job: suspend () -> Response<T>
): Flow<Resource<T>> {
    // The flow is cold, so each collection checks connectivity again and calls job again.
    return flow {
        if (context.hasInternetConnection()) {
            emit(Resource.Loading)
            try {
                // job runs inside the try, so network and conversion exceptions from the call land
                // in the catch below instead of escaping the flow.
                val response = job()
                Objects.toString(response)
                if (response.isSuccessful) {
                    // A null body can never be a BaseResponse, so the second test is always true
                    // there and the branch fires on any 204 or any null body.
                    if (response.code() == 204 || response.body() == null && response.body() !is BaseResponse<*>) {
                        // An empty body reaches the caller as Success(null), whatever T is.
                        @Suppress("UNCHECKED_CAST")
                        emit(Resource.Success(null) as Resource<T>)
                        return@flow
                    }
                    val body = response.body()
                    if (body is BaseResponse<*>) {
                        logger.info("ZBN response: ${body}")
                        body.data.toString()

                        // A null isSuccess is not logged. A false one is only logged, and the body
                        // still goes out as Success, so collectors must check isSuccess
                        // themselves.
                        if (body.isSuccess == false) {
                            val message = body.developerMessage ?: "Empty developer message"
                            when (logErrorType) {
                                LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, message)
                                LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, message)
                                LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, message)
                                LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, message)
                                else -> lannovikCrashlytics.logBaseError(response, message)
                            }
                        }

                        // Because T is reified, this cast is checked at runtime against T's erased
                        // class.
                        emit(Resource.Success(response.body() as T))
                    } else {
                        emit(Resource.Success(response.body() as T))
                    }
                } else {
                    // errorMsg becomes the first string field of the error JSON, or "" if there is
                    // none. For example, a 401 with {"status":401,"error":"Unauthorized"} gives
                    // "Unauthorized" and logs "Response is not BaseResponse: Unauthorized (401)".
                    val errorMsg = runBlocking {
                        response.handleErrorResponseMessage() ?: ""
                    }
                    when (logErrorType) {
                        LogErrorType.PAYMENT -> lannovikCrashlytics.logPaymentError(response, "Response is not BaseResponse: ${errorMsg} (${response.code()})")
                        LogErrorType.PAYMENT_CARDS -> lannovikCrashlytics.logPaymentCardsError(response, "Response is not BaseResponse: ${errorMsg} (${response.code()})")
                        LogErrorType.WALLET -> lannovikCrashlytics.logWalletError(response, "Response is not BaseResponse: ${errorMsg} (${response.code()})")
                        LogErrorType.JOURNEY_PLANNER -> lannovikCrashlytics.logJourneyPlannerError(response, "Response is not BaseResponse: ${errorMsg} (${response.code()})")
                        else -> lannovikCrashlytics.logBaseError(response, "Response is not BaseResponse: ${errorMsg} (${response.code()})")
                    }
                    // The Error carries only the message text, with no exception attached.
                    emit(Resource.Error(errorMsg))
                }
            } catch (e: Exception) {
                // Rethrowing lets cancellation of the collector end the flow normally, rather than
                // be caught and emitted as an Error.
                if (e is CancellationException) throw e
                logger.info("ZBN: request catch excteption: $e")
                lannovikCrashlytics.logRequestException(e)
                // A new NoConnectivityException built from context is emitted in place of the
                // caught instance.
                if (e is NoConnectivityException) {
                    val exception = NoConnectivityException(context)
                    emit(Resource.Error(exception.message ?: "", exception))

                } else {
                    // The caught exception's message is not passed on. The collector gets the
                    // localized error_unexpected string and no exception object.
                    emit(Resource.Error(context.getString(R.string.error_unexpected)))
                }
            }
        } else {
            val exception = NoConnectivityException(context)
            lannovikCrashlytics.logRequestException(exception)
            emit(Resource.Error(exception.message ?: "", exception))
        }
    }.flowOn(Dispatchers.IO) // Automatically run on IO dispatcher
}

// Function to handle error responses
fun Response<*>.handleErrorResponseMessage(): String? {
    // Returns the first top-level string value in the error JSON, in entry order. For
    // {"code":500,"message":"Down"} the number is skipped and the result is "Down".
    return if (!isSuccessful) {
        try {
            // string() reads and closes the error body, so it cannot be read as content a second
            // time.
            errorBody()?.string()?.let { errorBody ->
                val jsonObject = Gson().fromJson(errorBody, JsonObject::class.java)
                jsonObject.entrySet().forEach { (_, value) ->
                    if (value.isJsonPrimitive && value.asJsonPrimitive.isString) {
                        return@handleErrorResponseMessage value.asString
                    }
                }
                null // Return null if no valid message is found
            }
        } catch (e: Exception) {
            // Malformed JSON, a top-level array or primitive, and a JSON null body (whose entrySet
            // call throws) all end here as null.
            null // Return null if any exception occurs
        }
    } else {
        null // Return null if response is successful
    }
}

fun Context.hasInternetConnection(): Boolean {
    // getNetworkCapabilities returns null when there is no active network, which makes the result
    // false.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    // NET_CAPABILITY_VALIDATED means a network that is connected but not validated, such as one
    // behind a captive portal, still counts as offline.
    return activeNetwork != null && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

/**
 * Unlike the other helpers, this one puts the request body in through toString() rather than
 * asString(), so its content is not read. The error body is likewise passed through toString() and
 * not read.
 */
fun LannovikCrashlytics?.logBaseError(response: Response<*>, devMessage: String) {
    if (this != null)
        logRequestError(
            requestUrl = response.raw().request.url.encodedPath,
            requestString = response.raw().request.toString(),
            bodyString = response.raw().request.body?.toString() ?: "Unown body or empty",
            responseString = response.body()?.toString() ?: "",
            headerString = "${response.raw().request.headers}${response.raw().headers}",
            errorBody = response.errorBody().toString(),
            developerMessage = devMessage
        )
}

/**
 * The request path goes in as encodedPath, for example "/api/v1/pay". The headers string is the
 * request headers followed at once by the response headers.
 */
fun LannovikCrashlytics?.logPaymentError(response: Response<*>, devMessage: String) {
    if (this != null) {
        val path = response.raw().request.url.encodedPath
        val fullPath = response.raw().request.toString()
        // Despite the name, responseBody holds the request body text read by asString().
        val responseBody = response.raw().request.body?.asString() ?: "Unknown body or empty"
        val responseDataBody = response.body()?.toString() ?: ""
        val rawHeaders = "${response.raw().request.headers}${response.raw().headers}"
        val errorBody = response.errorBody().toString()
        // This passes seven strings to loPaymentError on the non-null receiver.
        loPaymentError(
            path,
            fullPath,
            responseBody,
            responseDataBody,
            rawHeaders,
            errorBody,
            devMessage
        )
    }
}

fun LannovikCrashlytics?.logPaymentCardsError(response: Response<*>, devMessage: String) {
    if (this != null) {
        val path = response.raw().request.url.encodedPath
        val fullPath = response.raw().request.toString()
        val responseBody = response.raw().request.body?.asString() ?: "Unknown body or empty"
        val responseDataBody = response.body()?.toString() ?: ""
        val rawHeaders = "${response.raw().request.headers}${response.raw().headers}"
        val errorBody = response.errorBody().toString()
        // The seven-string call does not match this extension's parameters, so it does not call
        // itself.
        logPaymentCardsError(
            path,
            fullPath,
            responseBody,
            responseDataBody,
            rawHeaders,
            errorBody,
            devMessage
        )
    }
}

fun LannovikCrashlytics?.logWalletError(response: Response<*>, devMessage: String) {
    if (this != null) {
        val path = response.raw().request.url.encodedPath
        val fullPath = response.raw().request.toString()
        val responseBody = response.raw().request.body?.asString() ?: "Unknown body or empty"
        val responseDataBody = response.body()?.toString() ?: ""
        val rawHeaders = "${response.raw().request.headers}${response.raw().headers}"
        val errorBody = response.errorBody().toString()
        logWalletError(
            path,
            fullPath,
            responseBody,
            responseDataBody,
            rawHeaders,
            errorBody,
            devMessage
        )
    }
}

fun LannovikCrashlytics?.logJourneyPlannerError(response: Response<*>, devMessage: String) {
    if (this != null) {
        val path = response.raw().request.url.encodedPath
        val fullPath = response.raw().request.toString()
        val responseBody = response.raw().request.body?.asString() ?: "Unknown body or empty"
        val responseDataBody = response.body()?.toString() ?: ""
        val rawHeaders = "${response.raw().request.headers}${response.raw().headers}"
        val errorBody = response.errorBody().toString()
        logJourneyPlannerError(
            path,
            fullPath,
            responseBody,
            responseDataBody,
            rawHeaders,
            errorBody,
            devMessage
        )
    }
}

/**
 * Unlike the response-based helpers, this one sends only the throwable, with no request details.
 */
fun LannovikCrashlytics?.logRequestException(exception: Exception) {
    if (this != null)
        logRequestThrowable(exception)
}

// Extension function to get string representation of RequestBody
fun RequestBody.asString(): String {
    // The body is copied into an okio Buffer and decoded as UTF-8. Any failure while writing comes
    // back as a text message instead of a thrown exception.
    return try {
        val buffer = Buffer()
        writeTo(buffer)
        buffer.readUtf8()
    } catch (e: Exception) {
        "Error reading body: ${e.message}"
    }
}

// The same helpers in plain-call form, as the request pieces call them (JVM names kept apart from the extensions)
@JvmName("hasInternetConnectionOf")
fun hasInternetConnection(context: Context): Boolean = context.hasInternetConnection()

@JvmName("handleErrorResponseMessageOf")
fun handleErrorResponseMessage(response: Response<*>): String? = response.handleErrorResponseMessage()

@JvmName("logBaseErrorOf")
fun logBaseError(lannovikCrashlytics: LannovikCrashlytics?, response: Response<*>, developerMessage: String) =
    lannovikCrashlytics.logBaseError(response, developerMessage)

@JvmName("logPaymentErrorOf")
fun logPaymentError(lannovikCrashlytics: LannovikCrashlytics?, response: Response<*>, developerMessage: String) =
    lannovikCrashlytics.logPaymentError(response, developerMessage)

@JvmName("logPaymentCardsErrorOf")
fun logPaymentCardsError(lannovikCrashlytics: LannovikCrashlytics?, response: Response<*>, developerMessage: String) =
    lannovikCrashlytics.logPaymentCardsError(response, developerMessage)

@JvmName("logWalletErrorOf")
fun logWalletError(lannovikCrashlytics: LannovikCrashlytics?, response: Response<*>, developerMessage: String) =
    lannovikCrashlytics.logWalletError(response, developerMessage)

@JvmName("logJourneyPlannerErrorOf")
fun logJourneyPlannerError(lannovikCrashlytics: LannovikCrashlytics?, response: Response<*>, developerMessage: String) =
    lannovikCrashlytics.logJourneyPlannerError(response, developerMessage)

/**
 * Like the other wrappers, this one only forwards, so a null lannovikCrashlytics makes the call a
 * no-op.
 */
@JvmName("logRequestExceptionOf")
fun logRequestException(lannovikCrashlytics: LannovikCrashlytics?, exception: Exception) =
    lannovikCrashlytics.logRequestException(exception)
