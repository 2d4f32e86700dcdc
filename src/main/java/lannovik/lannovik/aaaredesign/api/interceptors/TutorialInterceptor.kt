/*
 * Adds a mobile-version header with a fixed value to every request before passing it on.
 */
package lannovik.lannovik.aaaredesign.api.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class TutorialInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // addHeader appends, so a mobile-version header already on the request is kept alongside
        // this one.
        request = request.newBuilder()
            .addHeader(MOBILE_VERSION, "5.1.0")
            .build()
        return chain.proceed(request)
    }

    companion object {
        private const val MOBILE_VERSION = "mobile-version"
    }
}
