/*
 * Holds one latitude and longitude pair, read by Gson from "Lat" and "Long".
 */
package lannovik.lannovik.aaaredesign.domain.model.cities

import com.google.gson.annotations.SerializedName

data class CenterPoint (
    @SerializedName("Lat")
    val lat: Double,
    @SerializedName("Long")
    val long: Double
)
