/*
 * Compose disposable-effect result: when the effect is disposed, it removes the given new-intent
 * listener from the activity, so the listener stops receiving intents.
 */
package lannovik.lannovik.aaaredesign

import android.content.Intent
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.util.Consumer

class ListenerDisposable(
    private val activity: LannovikActivity,
    private val listener: Consumer<Intent>,
) : DisposableEffectResult {
    override fun dispose() {
        activity.removeOnNewIntentListener(listener)
    }
}
