/*
 * Pairs a hashValid flag with stop data that may be null, so callers must check stopsResponse
 * before use.
 */
package lannovik.lannovik.aaaredesign.domain.model.takeAndDrive

import com.google.gson.annotations.SerializedName

data class TadCityStopsResponse(
    @SerializedName("hashValid")
    var hashValid: Boolean,
    @SerializedName("stopsResponse")
    var stopsResponse: TadStopsResponse? = null
)
