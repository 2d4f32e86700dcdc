package lannovik.lannovik.fragments.takeanddrive.mapfragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import lannovik.lannovik.R
import lannovik.lannovik.fragments.takeanddrive.utils.bitmapDescriptorFromVector
import lannovik.lannovik.model.takeAndDrive.Stop

// Builds the pin icon on the calling dispatcher, then applies it to the marker on the main thread.
internal suspend fun StopMapFragment.updateStopInMain(item: Stop){
    // The descriptor is null when the fragment has no context, and the marker update still runs
    // with that null icon.
    val bitmapDescriptor = context?.let {
        bitmapDescriptorFromVector(it, R.drawable.ic_station_pin)
    }
    withContext(Dispatchers.Main) {
        updateStopMarkerIcon(item, bitmapDescriptor)
    }
}
