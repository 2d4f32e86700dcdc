/*
 * Gson model for one line: the LineId key and its list of trips.
 */
package lannovik.lannovik.model.mtCore

import com.google.gson.annotations.SerializedName

data class MTLine(
    @SerializedName("LineId") val lineId: String,
    @SerializedName("Trip") val trip: List<MTTrip>,
)
