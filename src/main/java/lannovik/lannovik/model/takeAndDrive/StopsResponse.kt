package lannovik.lannovik.model.takeAndDrive

import com.google.gson.annotations.SerializedName

/**
 * The stops of a take-and-drive city with the hash of that list; stored as the one row of
 * stop_response (stops in the stops_place column).
 */
data class StopsResponse(
    @SerializedName("hash")
    var hasz: String,
    @SerializedName("stops")
    var stops: List<Stop>
) {
    var id: Int? = null
}
