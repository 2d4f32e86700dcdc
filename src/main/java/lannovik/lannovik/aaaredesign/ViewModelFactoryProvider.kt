/*
 * Supplies the activity's default ViewModel factory as a zero-argument function and reads it from
 * the activity on each call, so no factory is captured at construction.
 */
package lannovik.lannovik.aaaredesign

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// ── Delegate providers ─────────────────────────────────────────────────────────

class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
