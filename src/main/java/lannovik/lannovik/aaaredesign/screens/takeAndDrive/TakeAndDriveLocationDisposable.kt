/*
 * Stops the view model's location updates when the owning Compose DisposableEffect is disposed.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import androidx.compose.runtime.DisposableEffectResult

class TakeAndDriveLocationDisposable(
    private val viewModel: TakeAndDriveScreenViewModel,
): DisposableEffectResult {
    override fun dispose() {
        viewModel.stopLocationUpdates()
    }
}
