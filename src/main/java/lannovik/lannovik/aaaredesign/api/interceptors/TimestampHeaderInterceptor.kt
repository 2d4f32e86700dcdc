/*
 * Stamps each request with the current UTC time and, on successful responses, feeds the server's
 * view of that timestamp back into the app. TimeManager is updated from x-current-utc when the
 * server sends it and saved either way. The lannovik-timestamp-valid result goes to
 * TimestampValidator on the main dispatcher through the injected IO scope. Paths containing
 * MarkAsReaded or negotiate are stamped but never affect either.
 */
package lannovik.lannovik.aaaredesign.api.interceptors

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import lannovik.lannovik.aaaredesign.appManagers.TimeManager
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil
import lannovik.lannovik.aaaredesign.utils.timeUtils.TimestampValidator

class TimestampHeaderInterceptor(
    private val context: Context,
    private val timestampValidator: TimestampValidator,
    @IoCoroutineScope private val coroutineScope: CoroutineScope
) : Interceptor {
    companion object {
        private const val LANNOVIK_TIMESTAMP_RESPONSE_HEADER = "lannovik-timestamp-valid"
        private const val LANNOVIK_TIMESTAMP = "lannovik-timestamp"
        private const val VALID_TIMESTAMP = "true"
        private const val CURRENT_SERVER_UTC = "x-current-utc"
        private const val IS_TIMESTAMP_VALID = "x-is-timestamp-valid"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .addHeader(
                LANNOVIK_TIMESTAMP,
                DateTimeUtil.getTimestampString(DateTime.now(DateTimeZone.UTC))
            )
            .build()

        val response = chain.proceed(request)
        // Failed responses skip all time bookkeeping and are returned as they are.
        if (response.isSuccessful) {
            val isStatusValid = response.header(LANNOVIK_TIMESTAMP_RESPONSE_HEADER)
            if (!request.url.encodedPath.contains("MarkAsReaded") &&
                !request.url.encodedPath.contains("negotiate")
            ) {
                // An absent header counts as valid. toBoolean is true only for "true" ignoring
                // case, so any other text gives false.
                val isTimestampValid = response.header(IS_TIMESTAMP_VALID)?.toBoolean() ?: true
                val currentUtc = response.header(CURRENT_SERVER_UTC)

                // saveSync runs in both branches, but only a response that carries the server time
                // updates TimeManager first.
                if (currentUtc != null) {
                    TimeManager.updateFromApiResponse(isTimestampValid, currentUtc)
                    TimeManager.saveSync(context)
                } else {
                    TimeManager.saveSync(context)
                }
                // Exact, case-sensitive match: "true" gives true, while "TRUE" or a missing header
                // gives false.
                val isTimestampValidBoolean = isStatusValid == VALID_TIMESTAMP
                // launch returns at once, so the response is returned without waiting for the
                // validator update.
                coroutineScope.launch(Dispatchers.Main.immediate) {
                    timestampValidator.updateTimestampValidity(isTimestampValidBoolean && !isStatusValid.isNullOrEmpty())
                }
            }
        }
        return response
    }
}
