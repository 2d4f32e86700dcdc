/*
 * An effect result whose dispose does nothing, for DisposableEffect blocks that need no cleanup.
 */
package lannovik.lannovik.aaaredesign.screens.addCard

import androidx.compose.runtime.DisposableEffectResult

class AddCardSheetDisposable : DisposableEffectResult {
    override fun dispose() {}
}
