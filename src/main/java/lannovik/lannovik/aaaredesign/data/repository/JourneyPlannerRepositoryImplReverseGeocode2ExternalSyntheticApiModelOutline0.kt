/*
 * Casts any value to a Geocoder.GeocodeListener, or to null when it is null.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.location.Geocoder

object JourneyPlannerRepositoryImplReverseGeocode2ExternalSyntheticApiModelOutline0 {
  fun asGeocodeListener(listener: Any?): Geocoder.GeocodeListener? {
    return listener as Geocoder.GeocodeListener?
  }
}
