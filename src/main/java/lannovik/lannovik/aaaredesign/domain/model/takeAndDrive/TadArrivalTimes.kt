/*
 * Holds one arrival entry that Gson fills from the JSON keys named in each annotation;
 * TadStopDepartures carries a list of these.
 */
package lannovik.lannovik.aaaredesign.domain.model.takeAndDrive

import com.google.gson.annotations.SerializedName

data class TadArrivalTimes(
    @SerializedName("dateTime")
    var dateTime: String,
    @SerializedName("direction")
    var direction: String,
    @SerializedName("line")
    var line: String,
    @SerializedName("lowFloor")
    var lowFloor: Boolean,
    @SerializedName("realTime")
    var realTime: Boolean
)
