/*
 * Holds one arrival entry that Gson fills from JSON keys named the same as its properties.
 */
package lannovik.lannovik.model.takeAndDrive

import com.google.gson.annotations.SerializedName

/**
 * dateTime is kept as raw text, not parsed into a date type.
 */
data class ArrivalTimes (
    @SerializedName("dateTime")
    var dateTime:String,
    @SerializedName("direction")
    var direction:String,
    @SerializedName("line")
    var line:String,
    @SerializedName("lowFloor")
    var lowFloor:Boolean,
    @SerializedName("realTime")
    var realTime:Boolean
)
