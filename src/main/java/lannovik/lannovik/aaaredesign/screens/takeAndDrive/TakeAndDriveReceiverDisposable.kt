/*
 * Unregisters the timer receiver from the context when its Compose DisposableEffect is disposed,
 * which ties the registration to that effect's lifetime.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class TakeAndDriveReceiverDisposable(
    private val context: Context,
    private val timerReceiver: TakeAndDriveTimerReceiver
): DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(timerReceiver)
    }
}
