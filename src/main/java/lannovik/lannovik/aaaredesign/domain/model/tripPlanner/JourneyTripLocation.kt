/*
 * Gson reads a named point with latitude, longitude, an optional id and an index, accepting each
 * key with a lower or upper first letter.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class JourneyTripLocation(
    @SerializedName(value = "name", alternate = ["Name"])
    val name: String,
    @SerializedName(value = "lat", alternate = ["Lat"])
    val lat: Double,
    @SerializedName(value = "lon", alternate = ["Lon"])
    val lon: Double,
    @SerializedName(value = "id", alternate = ["Id"])
    val id: String?,
    @SerializedName(value = "index", alternate = ["Index"])
    val index: Int
)
