/*
 * Vibrates for 20 ms, using VibrationEffect on API 26 and up or the deprecated call before that,
 * and ignores any exception thrown.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

fun Vibrator.vibrate() {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate(VibrationEffect.createOneShot(20, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrate(20)
        }
    } catch (_: Exception) {
    }
}
