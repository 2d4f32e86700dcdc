package lannovik.lannovik.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import org.slf4j.LoggerFactory

/**
 * Logs the headers of each request as it finally goes out and of its response.
 */
class HeadersLoggerInterceptor : Interceptor {
    private val logger = LoggerFactory.getLogger(HeadersLoggerInterceptor::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logger.debug("ZBN headers ${request.method} ${request.url.encodedPath}: ${request.headers}")
        val response = chain.proceed(request)
        logger.debug("ZBN response headers ${response.code} ${request.url.encodedPath}: ${response.headers}")
        return response
    }
}
