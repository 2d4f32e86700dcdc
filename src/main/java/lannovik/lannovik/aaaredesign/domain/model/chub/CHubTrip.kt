/*
 * A trip's direction, id and stops. The JSON key Direction fills directionName, and Stops fills
 * stopsList.
 */
package lannovik.lannovik.aaaredesign.domain.model.chub

import com.google.gson.annotations.SerializedName

data class CHubTrip(
    @SerializedName("Direction")
    val directionName: String,
    @SerializedName("TripId")
    val tripId: String,
    @SerializedName("Stops")
    val stopsList: List<ChubStop>,
)
