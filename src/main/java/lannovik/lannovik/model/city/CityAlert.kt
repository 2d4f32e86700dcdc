/*
 * Gson model grouping the alerts that belong to one numeric city identifier.
 */
package lannovik.lannovik.model.city

import com.google.gson.annotations.SerializedName

data class CityAlert(
        @SerializedName("cityId")
        val cityId: Int,
        @SerializedName("alerts")
        val alerts: List<Alerts>
)
