package lannovik.lannovik.model.takeAndDrive

import com.google.gson.annotations.SerializedName

/**
 * The stops answer: whether the sent hash is still valid, else the new list.
 */
data class Stops(
    @SerializedName("hashValid")
    var hashValid: Boolean,
    @SerializedName("stopsResponse")
    var stopsResponse: StopsResponse? = null
)
