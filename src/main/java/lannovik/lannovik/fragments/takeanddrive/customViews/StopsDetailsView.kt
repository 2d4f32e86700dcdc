/*
 * A ConstraintLayout card that inflates view_stop_detail into itself and shows one Stop: its name,
 * a transport-type icon and a favourite icon. setStopDetails stores the stop and maps its type
 * string to a drawable id, the BOTH sentinel or -1. It then passes the favourite flag to
 * changeFavouriteState, which callers can also call on its own after a toggle.
 */
package lannovik.lannovik.fragments.takeanddrive.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import lannovik.lannovik.R
import lannovik.lannovik.model.takeAndDrive.Stop
import lannovik.lannovik.utils.extensions.isVisible

class StopsDetailsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var stopIcon: ImageView
    private lateinit var stopIconTwo: ImageView
    private lateinit var stopName: TextView
    private lateinit var goToDepartures: Button
    private lateinit var favButton: ImageView

    var stopItem: Stop? = null

    /**
     * Child views are bound during construction, so the lateinit fields are set before any setter
     * can run.
     */
    init {
        val view = inflate(context, R.layout.view_stop_detail, this)
        findView(view)
    }

    private fun findView(view: View) {
        stopIcon = view.findViewById(R.id.stop_type)
        stopIconTwo = view.findViewById(R.id.stop_type_two)
        stopName = view.findViewById(R.id.stop_name)
        goToDepartures = view.findViewById(R.id.go_to_departures)
        favButton = view.findViewById(R.id.favButton)
    }

    fun setStopDetails(stop: Stop) {
        this.stopItem = stop
        stopName.text = stop.name
        val type = stop.type?.let {
            getIconByType(it)
        }
        // A missing type still updates the icons; only an unknown type leaves them untouched
        if (type != -1) {
            stopIconTwo.isVisible(type == BOTH_TYPE)
            if(type == BOTH_TYPE) {
                stopIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bus_icon))
                stopIconTwo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tram_icon))
            } else {
                // A null type passes a null drawable here, which clears the icon; "BUS", for
                // example, shows ic_bus_icon and hides the second icon.
                stopIcon.setImageDrawable(type?.let { ContextCompat.getDrawable(context, it) })
            }
        }

        changeFavouriteState(stop.isFavourite)

    }

    fun changeFavouriteState(fav: Boolean?) {
        // Only true shows the on icon; false and null both show the off icon.
        if(fav == true) {
            favButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fav_on))
        } else {
            favButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fav_off))
        }
    }

    /**
     * Unmatched strings, including other casings such as "bus", return -1, which setStopDetails
     * treats as leaving the icons unchanged.
     */
    private fun getIconByType(type: String): Int {
        return when(type) {
            "TRAM" -> R.drawable.ic_tram_icon
            "BUS" -> R.drawable.ic_bus_icon
            "BOTH" -> BOTH_TYPE
            "SUSPENDED_CABLE_CAR" -> R.drawable.ic_suspended_cable_car
            "FERRY" -> R.drawable.ic_ferry
            "METRO" -> R.drawable.baseline_subway_24
            "RAILWAY" -> R.drawable.ic_railway
            else -> -1
        }
    }

    companion object {
        /**
         * This sentinel is only compared, never loaded as a drawable, so it must not equal any
         * real drawable id.
         */
        private val BOTH_TYPE = 999
    }
}
