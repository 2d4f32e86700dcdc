/*
 * Gson-mapped QR code check result with validity and expiry flags and a valid-till string.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class QrCodeCheck(
    @SerializedName("IsExpiring") var isExpiring: Boolean? = false,
    @SerializedName("IsValid") var isValid: Boolean? = false,
    @SerializedName("ValidTill") var validTill: String? = null

)
