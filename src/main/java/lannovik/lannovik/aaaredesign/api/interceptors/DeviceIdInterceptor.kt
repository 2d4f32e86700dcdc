/*
 * Sends a device-uid header on every request, holding the DeviceId from preparePhoneUid as Gson
 * JSON encoded in Base64.
 */
package lannovik.lannovik.aaaredesign.api.interceptors

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response

class DeviceIdInterceptor(
    val aplicationContext: Context
) : Interceptor {
    companion object {
        private const val DEVICE_UID = "device-uid"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Rebuilt on each call, so a changed device value shows up in the next request.
        val deviceId = preparePhoneUid(aplicationContext)
        val json = Gson().toJson(deviceId).toString()
        // NO_WRAP keeps the Base64 on one line, since header values cannot contain line breaks.
        val base64 = Base64.encodeToString(json.toByteArray(Charset.defaultCharset()), Base64.NO_WRAP)
        val requestBuilder = chain.request().newBuilder()

        val request =
            requestBuilder
                .addHeader(DEVICE_UID, base64)
                .build()

        return chain.proceed(request)
    }
}
