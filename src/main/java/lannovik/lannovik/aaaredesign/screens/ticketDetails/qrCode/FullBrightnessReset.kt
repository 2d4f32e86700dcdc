/*
 * Serves as a DisposableEffect result whose dispose calls setFullBrightness(false) on the held
 * activity, and does nothing when the activity is null.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode

import android.app.Activity

import androidx.compose.runtime.DisposableEffectResult

import lannovik.lannovik.aaaredesign.utils.extensions.setFullBrightness

class FullBrightnessReset(private val activity: Activity?) : DisposableEffectResult {
    override fun dispose() {
        activity?.setFullBrightness(false)
    }
}
