/*
 * Gson request body naming the start stop, end stop, trip and an integer base ticket id, written
 * with capitalized keys.
 */
package lannovik.lannovik.model.mtCore

import com.google.gson.annotations.SerializedName

data class StopTicketPriceCheckBody(
    @SerializedName("FromStopId") val fromStopId: String,
    @SerializedName("ToStopId") val toStopId: String,
    @SerializedName("TripId") val tripId: String,
    @SerializedName("BaseTicketId") val baseTicketId: Int,
)
