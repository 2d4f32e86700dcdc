/*
 * Groups a from-stop id, a to-stop id, a trip id and an integer base ticket id. Gson reads or
 * writes each one under its capitalised key, not under the property name.
 */
package lannovik.lannovik.aaaredesign.domain.model.chub

import com.google.gson.annotations.SerializedName

data class CHubStopTicketPriceCheckBody(
    @SerializedName("FromStopId")
    val fromStopId: String,
    @SerializedName("ToStopId")
    val toStopId: String,
    @SerializedName("TripId")
    val tripId: String,
    @SerializedName("BaseTicketId")
    val baseTicketId: Int,
)
