/*
 * Pairs a city's center with its outline points; Gson fills the outline from either
 * LocationPoligon or LocationPolygon.
 */
package lannovik.lannovik.model.city

import com.google.gson.annotations.SerializedName

data class CityLocation(
    @SerializedName("CenterPoint")
    val cityCenterPoint: CenterPoint,
    @SerializedName(value = "LocationPoligon", alternate = arrayOf("LocationPolygon"))
    val locationPolygon: List<LocationPolygon>
)
