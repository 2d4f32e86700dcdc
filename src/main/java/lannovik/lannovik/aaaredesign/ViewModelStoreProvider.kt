/*
 * Exposes the activity's ViewModelStore as a zero-argument function and looks it up anew on each
 * call.
 */
package lannovik.lannovik.aaaredesign

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
