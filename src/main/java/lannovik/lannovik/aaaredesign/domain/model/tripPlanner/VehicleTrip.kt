/*
 * Carries the route id Gson reads from a RouteId or routeId key.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class VehicleTrip(
    @SerializedName(value = "RouteId", alternate = ["routeId"])
    val routeId: String
)
