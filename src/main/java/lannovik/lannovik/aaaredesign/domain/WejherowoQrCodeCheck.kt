/*
 * Gson maps the capitalized JSON keys onto these nullable fields describing a QR code check
 * result.
 */
package lannovik.lannovik.aaaredesign.domain

import com.google.gson.annotations.SerializedName

data class WejherowoQrCodeCheck (

    @SerializedName("IsExpiring") var isExpiring : Boolean? = false,

    @SerializedName("IsValid")
    var isValid : Boolean? = false,
    @SerializedName("ValidTill")
    var validTill : String? = null
)
