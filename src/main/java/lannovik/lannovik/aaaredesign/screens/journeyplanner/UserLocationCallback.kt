package lannovik.lannovik.aaaredesign.screens.journeyplanner

import android.location.Location

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint

/** Resumes the pending getUserLocation continuation with the returned location, or null if there is none. */
internal class UserLocationCallback(
    private val continuation: Continuation<CenterPoint?>
) : Function1<Location?, Unit> {
    /**
     * A continuation may be resumed only once; a second resume throws IllegalStateException, so
     * this must fire at most once.
     */
    override fun invoke(location: Location?) {
        if (location != null) continuation.resume(
            CenterPoint(
                location.latitude,
                location.longitude
            )
        )
        else continuation.resume(null)
    }
}
