/*
 * OkHttp interceptor that copies every outgoing request and adds an apiversion header before
 * passing it down the chain.
 */
package lannovik.lannovik.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class ApiVersionInterceptor: Interceptor {
    companion object {
        const val API_VERSION = "apiversion"
        const val DEFAULT_VALUE = 1
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().addHeader(API_VERSION, tryParseVersion()).build())
    }
    private fun tryParseVersion(): String {
        // Parses the version text to an integer and back, falling back to DEFAULT_VALUE if parsing
        // throws.
        return try {
            "6".toInt().toString()
        } catch (e: Exception) {
            DEFAULT_VALUE.toString()
        }
    }
}
