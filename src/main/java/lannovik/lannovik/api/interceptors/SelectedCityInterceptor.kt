/*
 * An OkHttp interceptor that adds a "city" header to every outgoing request, carrying the city id
 * stored in CityCache for this context.
 */
package lannovik.lannovik.api.interceptors

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import lannovik.lannovik.cache.city.CityCache

public class SelectedCityInterceptor(val context: Context): Interceptor {

    companion object {
        private const val CITY_HEADER = "city"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        return chain.proceed(chain.request().newBuilder().header(
            CITY_HEADER, getSelectedCity()
        ).build())
    }


    private fun getSelectedCity(): String {
        val selectedCityKey = CityCache.getInstance().getCityId(context)
        // Any negative id, such as -1, becomes an empty header value rather than leaving the
        // header out.
        return if (selectedCityKey == -1 || selectedCityKey < 0) "" else "$selectedCityKey"

    }
}
