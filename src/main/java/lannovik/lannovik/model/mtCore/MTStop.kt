/*
 * Gson model for one stop on a trip: stop id, sequence number, name, latitude and longitude, and
 * zone id, each read from a capitalized JSON key.
 */
package lannovik.lannovik.model.mtCore

import com.google.gson.annotations.SerializedName

data class MTStop (
    @SerializedName("StopId") val stopId: String,
    @SerializedName("Seq") val stopSequence: Int,
    @SerializedName("Name") val stopName: String,
    @SerializedName("Lat") val lat: Double,
    @SerializedName("Lon") val lon: Double,
    @SerializedName("ZoneId") val zoneId: String,
)
