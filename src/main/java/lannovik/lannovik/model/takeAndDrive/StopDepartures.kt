package lannovik.lannovik.model.takeAndDrive

import com.google.gson.annotations.SerializedName

/**
 * The departures of a stop, with a message to show above them.
 */
data class StopDepartures(
    @SerializedName("arrivalTimes")
    var arrivalTimes: List<ArrivalTimes>?,
    @SerializedName("message")
    var message: String
)
