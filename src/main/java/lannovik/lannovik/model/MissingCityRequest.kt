/*
 * Gson-mapped report of a missing city, with a required name plus an optional email and
 * coordinates.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class MissingCityRequest(
    @SerializedName("CityName") val cityName: String,
    @SerializedName("Email") val email: String? = null,
    @SerializedName("Lat") val lat: Double? = null,
    @SerializedName("Long") val long: Double? = null
)
