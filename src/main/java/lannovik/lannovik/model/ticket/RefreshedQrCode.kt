/*
 * Carries the success flag, message, validity string and QR code, which Gson maps from capitalized
 * JSON keys.
 */
package lannovik.lannovik.model.ticket

import com.google.gson.annotations.SerializedName

data class RefreshedQrCode(
    @SerializedName("IsSuccess") val isSucces: Boolean? = false,
    @SerializedName("Message") val message: String? = null,
    @SerializedName("ApiQrCodeValidTill") val qrCodeValidTill: String? = null,
    @SerializedName("QrCode") val qrCode: String? = null
)
