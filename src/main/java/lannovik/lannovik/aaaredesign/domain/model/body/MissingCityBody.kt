/*
 * Request body naming a city, with optional email and coordinates.
 */
package lannovik.lannovik.aaaredesign.domain.model.body

import com.google.gson.annotations.SerializedName

data class MissingCityBody(
    @SerializedName("CityName")
    val cityName: String,
    @SerializedName("Email")
    val email: String? = null,
    @SerializedName("Lat")
    val lat: Double? = null,
    @SerializedName("Long")
    val long: Double? = null
)
