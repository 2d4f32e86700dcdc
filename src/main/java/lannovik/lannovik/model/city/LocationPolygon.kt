/*
 * One latitude and longitude vertex of a city's outline, keyed Lat and Long in JSON.
 */
package lannovik.lannovik.model.city

import com.google.gson.annotations.SerializedName

data class LocationPolygon(
    @SerializedName("Lat")
    val lat: Double,
    @SerializedName("Long")
    val long: Double
)
