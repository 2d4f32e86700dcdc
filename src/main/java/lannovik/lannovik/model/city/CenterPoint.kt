/*
 * Latitude and longitude read by Gson from the JSON keys Lat and Long.
 */
package lannovik.lannovik.model.city

import com.google.gson.annotations.SerializedName

data class CenterPoint(
    @SerializedName("Lat")
    val lat: Double,
    @SerializedName("Long")
    val long: Double
)
