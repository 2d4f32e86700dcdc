/*
 * When its DisposableEffect leaves composition, this result calls scannerViewModel.onDispose(),
 * just like ScannerScreenOnDispose1.
 */
package lannovik.lannovik.aaaredesign.screens.scanner

import androidx.compose.runtime.DisposableEffectResult

class ScannerScreenOnDispose2(
    private val scannerViewModel: ScannerViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        scannerViewModel.onDispose()
    }
}
