/*
 * Tags every request with a city header holding the selected city id read from AppDataStore.
 */
package lannovik.lannovik.aaaredesign.api.interceptors

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore

class SelectedCityInterceptor(
    val appDataStore: AppDataStore
) : Interceptor {
    companion object {
        private const val CITY_HEADER = "city"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking waits on the OkHttp thread for the stored value, and toString turns whatever
        // selectedCityId returns into header text.
        val city = runBlocking { appDataStore.selectedCityId() }.toString()

        val requestBuilder = chain.request().newBuilder()
        val request =
            requestBuilder
                .header(CITY_HEADER, city)
                .build()
        return chain.proceed(request)
    }
}
