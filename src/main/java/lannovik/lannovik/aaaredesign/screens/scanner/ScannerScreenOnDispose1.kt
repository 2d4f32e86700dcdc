/*
 * Forwards a DisposableEffect's dispose() to ScannerViewModel.onDispose(), so the view model is
 * released when the effect leaves composition.
 */
package lannovik.lannovik.aaaredesign.screens.scanner

import androidx.compose.runtime.DisposableEffectResult

class ScannerScreenOnDispose1(
    private val scannerViewModel: ScannerViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        scannerViewModel.onDispose()
    }
}
