package lannovik.lannovik.activities.welcome

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient

/**
 * View is implemented by WelcomeActivity, which creates its presenter in onCreate.
 */
interface WelcomeActivityContract {
    /**
     * View of the [WelcomeActivity]
     */
    interface View {
        /**
         * Navigate the user to cities list.
         * @param fromStart: whether the list is shown at the start of the app, false by default
         */
        fun navigateToCitiesList(fromStart: Boolean? = false)

        /**
         * Navigate the user to the no city view
         */
        fun navigateToNoCityFragment(cityName: String, latitude: Double?, longitude: Double?)

        /**
         * Navigate the user to login activity itself
         */
        fun navigateToLoginActivity()

        /**
         * Get the context
         * @return Context
         */
        fun context(): Context

        /**
         * Show alert dialog when downloading the cities list fails
         */
        fun showGetCitiesError()
    }

    /**
     * WelcomeActivity calls checkUserLocation only after both location permissions are granted.
     * getCitiesList(refresh = true) is the fallback on denial and the retry after a download
     * error.
     */
    interface Presenter {
        // check the user location
        fun checkUserLocation(fusedLocationClient: FusedLocationProviderClient)

        // Get cities list
        fun getCitiesList(refresh: Boolean)

        // on activity on stop
        fun onStop()
    }
}
