/*
 * Gson model of a trip-search request between two points in a city; Gson writes each value key but
 * also reads the alternate casings.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class SearchTripBody(
    @SerializedName("From")
    val from: LatLonBody,
    @SerializedName("To")
    val to: LatLonBody,
    @SerializedName(value = "cityid", alternate = ["CityId"])
    val cityId: Int,
    @SerializedName(value = "Date", alternate = ["date"])
    val date: String? = null,
    @SerializedName(value = "cursor", alternate = ["Cursor"])
    val cursor: String? = null
)
