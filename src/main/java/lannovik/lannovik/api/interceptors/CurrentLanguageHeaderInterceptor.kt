package lannovik.lannovik.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import lannovik.lannovik.utils.getCurrentLanguage

/**
 * Sends the app's language code (pl, ua or en) so the server answers in it.
 */
class CurrentLanguageHeaderInterceptor : Interceptor {
    companion object {
        private const val LANGUAGE_HEADER = "language"
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(LANGUAGE_HEADER, getCurrentLanguage()).build())
}
