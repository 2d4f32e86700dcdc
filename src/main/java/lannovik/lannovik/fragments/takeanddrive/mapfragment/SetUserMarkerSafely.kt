/*
 * Adds the user's location marker to the map and stores it in userMarker, leaving userMarker null
 * when mMap is null.
 */
package lannovik.lannovik.fragments.takeanddrive.mapfragment

import android.util.Log

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import lannovik.lannovik.R

internal fun StopMapFragment.setUserMarkerSafely(userLocation:LatLng, bitmapDescriptor: BitmapDescriptor?){
    // An IllegalStateException, such as getString on a detached fragment, is logged, and
    // userMarker then keeps its previous value.
    try{
        userMarker = mMap?.addMarker(
            MarkerOptions()
                .position(userLocation)
                .title(getString(R.string.your_localization))
                .icon(bitmapDescriptor)
        )
    } catch (ex: IllegalStateException){
        Log.e("UserPinError", "Error when inflating user pin: $ex")
    }
}
