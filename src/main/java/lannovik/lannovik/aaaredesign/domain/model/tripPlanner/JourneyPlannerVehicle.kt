/*
 * Pairs a vehicle's trip with its position; only the trip key also accepts a lower-case spelling.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import com.google.gson.annotations.SerializedName

data class JourneyPlannerVehicle(
    @SerializedName(value = "Trip", alternate = ["trip"])
    val trip: VehicleTrip,
    @SerializedName("Position")
    val vehiclePosition: VehiclePosition
)
