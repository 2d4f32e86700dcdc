/*
 * Describes a ticket between two stops: ids and names for origin and destination, plus trip and
 * line ids, mapped from JSON keys by Gson.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

/**
 * All six fields are non-null strings with no defaults, so each must be given.
 */
data class StopTicketReferenceData(
    @SerializedName("FromStopId")
    val fromStopId : String,
    @SerializedName("FromStopName")
    val fromStopName : String,
    @SerializedName("ToStopId")
    val toStopId : String,
    @SerializedName("ToStopName")
    val toStopName: String,
    @SerializedName("TripId")
    val tripId : String,
    @SerializedName("LineId")
    val lineId : String,
)
