package lannovik.lannovik.aaaredesign.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle

/**
 * Runs [onUpdated] when the profile screen reports a change through [savedStateHandle]'s
 * "profile_updated" flag, while [owner] is at least STARTED. The observer is added each time the
 * screen enters composition and removed when it leaves; a null handle sets up nothing. The flag is
 * cleared after it is handled, because LiveData hands its last value to every new observer.
 */
@Composable
internal fun ProfileUpdatedEffect(savedStateHandle: SavedStateHandle?, owner: LifecycleOwner, onUpdated: () -> Unit) {
    DisposableEffect(savedStateHandle) {
        val liveData = savedStateHandle?.getLiveData<Boolean>("profile_updated")
        val observer = Observer<Boolean> { updated ->
            if (updated == true) {
                onUpdated()
                savedStateHandle?.remove<Boolean>("profile_updated")
            }
        }
        liveData?.observe(owner, observer)
        onDispose { liveData?.removeObserver(observer) }
    }
}
