package lannovik.lannovik.fragments.takeanddrive.mapfragment

import android.content.Context
import android.location.Location

import lannovik.lannovik.model.takeAndDrive.Stop

interface StopMapContract {
    interface View{
        fun showErrorOverlay()
        fun hideErrorOverlay()
        fun requestPermissions()
        fun updateStops(stopList: List<Stop>)
        fun updateUserPosition(location: Location)
        /**
         * location may be null, and callers may pass null for animate and byCity as well as
         * omitting them.
         */
        fun updataUserLocation(location: Location?, animate: Boolean? = false, byCity: Boolean? = false)
        fun showStopUpdated(commit: Boolean)
        fun updateLocationByCity()
        /**
         * Nullable, so callers must handle a missing context.
         */
        fun viewContext(): Context?
    }

    interface Presenter{
        fun onStop()
        fun onResume()
        fun checkPermissions(): Boolean
        fun isLocationEnabled(): Boolean
        /**
         * Both flags are nullable and default to false.
         */
        fun getLastLocation(updateCity: Boolean? = false, updateMap: Boolean? = false)
        fun updateStop(stop: Stop)
    }
}
