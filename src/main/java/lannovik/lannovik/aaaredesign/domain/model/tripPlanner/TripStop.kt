/*
 * Describes one stop on a leg, read by Gson from camelCase or PascalCase keys.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

/**
 * lat and lon are doubles, and index is stored as given, with no ordering enforced on the stops
 * list.
 */
data class TripStop(
    @SerializedName(value = "name", alternate = ["Name"])
    val name: String,
    @SerializedName(value = "lat", alternate = ["Lat"])
    val lat: Double,
    @SerializedName(value = "lon", alternate = ["Lon"])
    val lon: Double,
    @SerializedName(value = "id", alternate = ["Id"])
    val id: String,
    @SerializedName(value = "index", alternate = ["Index"])
    val index: Int,
)
