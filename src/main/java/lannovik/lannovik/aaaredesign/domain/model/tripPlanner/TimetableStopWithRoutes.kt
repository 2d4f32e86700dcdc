/*
 * Gson model pairing one stop's id, name and coordinates with a list of Route entries, each read
 * from a capitalized JSON key.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class TimetableStopWithRoutes(
    @SerializedName("StopId")
    val stopId: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Lat")
    val lat: Double,
    @SerializedName("Lon")
    val lon: Double,
    @SerializedName("Routes")
    val routes: List<Route>
)
