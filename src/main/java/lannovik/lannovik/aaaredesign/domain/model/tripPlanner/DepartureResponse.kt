/*
 * Departures response for one stop, with the stop and its routes, its Departure list and the
 * timestamp string as sent.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class DepartureResponse (
    @SerializedName("Stop")
    val stop: TimetableStopWithRoutes,
    @SerializedName("Departures")
    val departures: List<Departure>,
    @SerializedName("Timestamp")
    val timestamp: String
)
