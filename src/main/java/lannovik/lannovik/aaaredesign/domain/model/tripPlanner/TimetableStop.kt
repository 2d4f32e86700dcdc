package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys: stopId reads GtfsId.
 */
data class TimetableStop (
    @SerializedName("Name")
    val name: String,
    @SerializedName("Lat")
    val lat: Double,
    @SerializedName("Lon")
    val lon: Double,
    @SerializedName("GtfsId")
    val stopId: String,
    @SerializedName("NormalizedName")
    val normalizedName: String
)
