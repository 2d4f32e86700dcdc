/*
 * Gson model that pairs the start and end stop ids with their names and adds trip and line ids;
 * its stop and trip keys match those of StopTicketPriceCheckBody.
 */
package lannovik.lannovik.model.mtCore

import com.google.gson.annotations.SerializedName

data class StopTicketReferenceData(
    @SerializedName("FromStopId") val fromStopId: String,
    @SerializedName("FromStopName") val fromStopName: String,
    @SerializedName("ToStopId") val toStopId: String,
    @SerializedName("ToStopName") val toStopName: String,
    @SerializedName("TripId") val tripId: String,
    @SerializedName("LineId") val lineId: String,
)
