/*
 * Holds a route's id, route text and headsign, which Gson reads from JSON keys of the same names.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class Route(
    @SerializedName("id")
    val id: String,
    @SerializedName("route")
    val route: String,
    @SerializedName("headsign")
    val headsign: String,
)
