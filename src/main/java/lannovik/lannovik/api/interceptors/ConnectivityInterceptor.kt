package lannovik.lannovik.api.interceptors

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import lannovik.lannovik.aaaredesign.api.hasInternetConnection
import lannovik.lannovik.exceptions.NoConnectivityException

/**
 * Stops a request before it is sent when the device is offline.
 */
class ConnectivityInterceptor(
    private val context: Context
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!context.hasInternetConnection()) throw NoConnectivityException(context)
        return chain.proceed(chain.request())
    }
}
