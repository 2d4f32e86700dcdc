/*
 * Adds the header platform: android to every request before passing it down the chain; header()
 * replaces any value of that name set earlier.
 */
package lannovik.lannovik.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which platform sends the request.
 */
class PlatformTypeHeaderInterceptor : Interceptor {
    companion object {
        private const val PLATFORM_HEADER = "platform"
        private const val PLATFORM_TYPE = "android"
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(PLATFORM_HEADER, PLATFORM_TYPE).build())
}
