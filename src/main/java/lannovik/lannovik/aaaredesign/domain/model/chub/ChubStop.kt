/*
 * One stop on a trip. Gson maps Seq to stopSequence and Name to stopName, reads Lat and Lon as
 * Doubles, and keeps ZoneId as a string.
 */
package lannovik.lannovik.aaaredesign.domain.model.chub

import com.google.gson.annotations.SerializedName

data class ChubStop(
    @SerializedName("StopId")
    val stopId: String,
    @SerializedName("Seq")
    val stopSequence: Int,
    @SerializedName("Name")
    val stopName: String,
    @SerializedName("Lat")
    val lat: Double,
    @SerializedName("Lon")
    val lon: Double,
    @SerializedName("ZoneId")
    val zoneId: String,
)
