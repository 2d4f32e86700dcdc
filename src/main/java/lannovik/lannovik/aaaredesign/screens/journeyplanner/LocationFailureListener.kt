package lannovik.lannovik.aaaredesign.screens.journeyplanner

import com.google.android.gms.tasks.OnFailureListener

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint

/** Resolves the pending getUserLocation continuation to null when obtaining the location fails. */
internal class LocationFailureListener(
    private val continuation: Continuation<CenterPoint?>
) : OnFailureListener {
    /**
     * The exception is dropped, so callers cannot tell a failure from a missing location.
     */
    override fun onFailure(exception: Exception) {
        continuation.resume(null)
    }
}
