/*
 * Groups a stop's arrival entries with a message string, both read from the same JSON object.
 */
package lannovik.lannovik.aaaredesign.domain.model.takeAndDrive

import com.google.gson.annotations.SerializedName

data class TadStopDepartures(
    @SerializedName("arrivalTimes")
    var arrivalTimes: List<TadArrivalTimes>,
    @SerializedName("message")
    var message: String
)
