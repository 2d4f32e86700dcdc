/*
 * Ends the home screen disposable effect by unregistering the view model's time check receiver.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.runtime.DisposableEffectResult

internal class TimeCheckReceiverDisposable(
    private val homeViewModel: HomeViewModel
) : DisposableEffectResult {
    override fun dispose() {
        homeViewModel.unregisterTimeCheckReceiver()
    }
}
