/*
 * Maps Gson JSON for a QR code check: whether the code is valid, a side number and an availability
 * flag.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName

/**
 * isAvailable is nullable despite its false default, so an explicit JSON null must still be
 * handled.
 */
data class LublinQrCodeCheckResponse(@SerializedName("IsQrCodeValid")
                                     val isQrCodeValid: Boolean = false,

                                     @SerializedName("SideNumber")
                                     val sideNumber: String? = "",

                                     @SerializedName("IsAvailable")
                                     val isAvailable: Boolean? = false)
