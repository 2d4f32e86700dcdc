/*
 * Wraps a single vehicle, which Gson reads from either a Vehicle or vehicle key.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class JourneyPlannerVehicleResponse(
    @SerializedName(value = "Vehicle", alternate = ["vehicle"])
    val journeyPlannerVehicle: JourneyPlannerVehicle
)
