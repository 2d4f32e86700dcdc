/*
 * Builds a DeviceId from the manufacturer, the model and an integer hash of the Android ID
 * combined with both.
 */
@file:JvmName("DeviceIdInterceptorKt")

package lannovik.lannovik.api.interceptors

import android.content.Context
import android.os.Build
import android.provider.Settings

import lannovik.lannovik.model.DeviceId

fun preparePhoneUid(context: Context?): DeviceId {
    // A missing Android ID becomes an empty string, so hashing never sees null.
    val androidID = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    // Int arithmetic wraps silently on overflow.
    val id = 31 * androidID.hashCode() + Build.MANUFACTURER.hashCode() + Build.MODEL.hashCode()

    return DeviceId(
        Build.MANUFACTURER, Build.MODEL, id
    )
}
