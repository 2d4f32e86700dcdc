/*
 * Declares the view and presenter roles for the stop map screen: the presenter handles lifecycle,
 * permission and location checks and stop updates, while the view renders stops, user position and
 * error state.
 */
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
         * Null flags count as false, and both may be omitted.
         */
        fun updataUserLocation(lastBestLocation: Location, shouldCacheUserPosition: Boolean? = false, withOutOnComplete: Boolean? = false)
        fun showStopUpdated(commit: Boolean)
        fun updateLocationByCity()
        fun viewContext(): Context?
    }

    interface Presenter{
        fun onStop()
        fun onResume()
        fun checkPermissions(): Boolean
        fun isLocationEnabled(): Boolean
        /**
         * The flag order here is the reverse of updataUserLocation's, so pass the flags by name
         * when forwarding them.
         */
        fun getLastLocation(withOutOnComplete: Boolean? = false, shouldCacheUserPosition: Boolean? = false)
        fun updateStop(stop: Stop)
    }
}
