/*
 * Builds the DeviceId sent by DeviceIdInterceptor from the manufacturer, the model and a hash that
 * also mixes in ANDROID_ID. JvmName fixes the class name Java callers see.
 */
@file:JvmName("DeviceIdInterceptorKt")

package lannovik.lannovik.aaaredesign.api.interceptors

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import lannovik.lannovik.model.DeviceId

@SuppressLint("HardwareIds")
internal fun preparePhoneUid(context: Context?): DeviceId {
    val androidID = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)

    return DeviceId(
        brand = Build.MANUFACTURER,
        model = Build.MODEL,
        hash =
            31 * (androidID ?: "")
                .hashCode() + Build.MANUFACTURER.hashCode() + Build.MODEL.hashCode()
    )
}
