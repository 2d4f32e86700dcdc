/*
 * Holds one outline vertex, which Gson reads from the "Lat" and "Long" keys.
 */
package lannovik.lannovik.aaaredesign.domain.model.cities

import com.google.gson.annotations.SerializedName

data class LocationPolygon (

    @SerializedName("Lat")
    val lat: Double,
    @SerializedName("Long")
    val long: Double
)
