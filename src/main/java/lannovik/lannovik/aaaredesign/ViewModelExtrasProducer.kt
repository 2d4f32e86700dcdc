/*
 * Callable that supplies ViewModel creation extras: the caller's producer when given, otherwise
 * the activity's default extras.
 */
package lannovik.lannovik.aaaredesign

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * Both sources are read at each call, not captured at construction.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
