/*
 * Pairs the stop list with a hash; the property hasz is read from the JSON key hash.
 */
package lannovik.lannovik.aaaredesign.domain.model.takeAndDrive

import com.google.gson.annotations.SerializedName

data class TadStopsResponse(
    @SerializedName("hash")
    var hasz: String,
    @SerializedName("stops")
    var stops: List<TadStop>
)
