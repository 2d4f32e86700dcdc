/*
 * Pairs a city centre with its outline points, and Gson reads the point list from either
 * "LocationPoligon" or "LocationPolygon".
 */
package lannovik.lannovik.aaaredesign.domain.model.cities

import com.google.gson.annotations.SerializedName

data class CityLocation (

    @SerializedName("CenterPoint")
    val cityCenterPoint: CenterPoint,
    @SerializedName(value="LocationPoligon", alternate=["LocationPolygon"])
    val locationPolygon: List<LocationPolygon>
)
