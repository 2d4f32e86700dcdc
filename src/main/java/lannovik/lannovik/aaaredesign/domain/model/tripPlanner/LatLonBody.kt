/*
 * Holds a latitude and longitude pair, read from either lowercase or capitalized JSON keys.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class LatLonBody (
    @SerializedName(value = "lat", alternate = ["Lat"])
    val lat: Double,

    @SerializedName(value = "lon", alternate = ["Lon"])
    val lon: Double,
)
