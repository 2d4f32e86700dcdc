/*
 * Carries the result of a QR code check (validity, side number, availability), read by Gson from
 * capitalized JSON keys.
 */
package lannovik.lannovik.model.payment

import com.google.gson.annotations.SerializedName

data class LublinQrCodeCheckResponse(
    @SerializedName("IsQrCodeValid")
    val isQrCodeValid: Boolean = false,
    @SerializedName("SideNumber")
    val sideNumber: String? = "",
    @SerializedName("IsAvailable")
    val isAvailable: Boolean? = false
)
