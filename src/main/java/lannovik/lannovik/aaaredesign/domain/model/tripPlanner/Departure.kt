/*
 * One departure at a stop, read by Gson, with route, trip, vehicle, headsign and time strings plus
 * realtime and at-stop flags.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class Departure(
    @SerializedName("DelaySeconds")
    val delaySeconds: Int?,
    @SerializedName("VehicleId")
    val vehicleId: String,
    @SerializedName("HasRealtimeData")
    val hasRealTime: Boolean,
    @SerializedName("Time")
    val time: String,
    @SerializedName("Route")
    val route: String,
    @SerializedName("Headsign")
    val headsign: String,
    @SerializedName("TripId")
    val tripId: String,
    @SerializedName("RouteId")
    val routeId: String,
    @SerializedName("IsAtStop")
    val isAtStop: Boolean
)
