/*
 * OkHttp interceptor that builds a device identity, serializes it to JSON with Gson,
 * Base64-encodes it and sends it on each request as a device-uid header.
 */
package lannovik.lannovik.api.interceptors

import android.content.Context
import android.util.Base64

import com.google.gson.Gson

import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response

import lannovik.lannovik.model.DeviceId

class DeviceIdInterceptor(
    val context: Context,
) : Interceptor {

    private companion object {
        private const val DEVICE_UID = "device-uid"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The identity is rebuilt on every request rather than cached.
        val deviceId = preparePhoneUid(context)
        val deviceIdJson = Gson().toJson(deviceId).toString()
        // NO_WRAP keeps the encoding on one line, since a line break would corrupt the header
        // value.
        val safeEncodedDeviceId = Base64.encodeToString(deviceIdJson.toByteArray(Charset.defaultCharset()), Base64.NO_WRAP)
        val request = chain.request().newBuilder()
            .addHeader(DEVICE_UID, safeEncodedDeviceId)
            .build()
        return chain.proceed(request)
    }
}
