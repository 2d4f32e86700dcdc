/*
 * Gson reads one page of routes here, accepting each key with a lower or upper first letter;
 * either cursor can be absent and then stays null.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class JourneyPlannerRoutes(
    @SerializedName(value = "routes", alternate = ["Routes"])
    val routes: List<JourneyTripResponse>,
    @SerializedName(value = "previousCursor", alternate = ["PreviousCursor"])
    val previousCursor: String?,
    @SerializedName(value = "nextCursor", alternate = ["NextCursor"])
    val nextCursor: String?
)
