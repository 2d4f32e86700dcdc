package lannovik.lannovik.fragments.takeanddrive.mapfragment

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import lannovik.lannovik.R
import lannovik.lannovik.utils.extensions.checkIfFragmentAttached

internal fun StopMapFragment.setUserMarker(userLocation:LatLng, bitMapDescriptor: BitmapDescriptor?){
    // Uses the context the block runs on for the title, and sets userMarker to null when mMap
    // is null.
    checkIfFragmentAttached {
        val ctxt = this
        userMarker = mMap?.let { map ->
            map.addMarker(
                MarkerOptions()
                    .position(userLocation)
                    .title(ctxt.getString(R.string.your_localization))
                    .icon(bitMapDescriptor)
            )
        }
    }
}
