/*
 * Gson model for one trip: its direction name, trip id and the stops taken from the Stops key.
 */
package lannovik.lannovik.model.mtCore

import com.google.gson.annotations.SerializedName

data class MTTrip(
    @SerializedName("Direction") val directionName: String,
    @SerializedName("TripId") val tripId: String,
    @SerializedName("Stops") val stops: List<MTStop>,
)
