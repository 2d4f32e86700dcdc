/*
 * A line's id and its trips, which Gson reads from the LineId and Trip keys.
 */
package lannovik.lannovik.aaaredesign.domain.model.chub

import com.google.gson.annotations.SerializedName

data class CHubLine(
    @SerializedName("LineId") val lineId: String,
    @SerializedName("Trip") val trip: List<CHubTrip>
)
