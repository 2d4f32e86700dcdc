/*
 * Splits the missing-city report in two: the presenter posts the request, and the view shows the
 * success or error result and supplies the context.
 */
package lannovik.lannovik.fragments.appStartFlowFragments.noCityFragment

import android.content.Context

interface NoCityContract {

    interface View {

        fun showPostCityError()
        fun showPostCitySuccess()
        fun context(): Context
    }

    interface Presenter {

        fun postMissingCity(
            cityName: String,
            email: String? = null,
            cityLat: Double? = null,
            cityLong: Double? = null
        )
        fun onStop()
    }
}
