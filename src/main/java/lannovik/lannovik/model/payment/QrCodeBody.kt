package lannovik.lannovik.model.payment

import com.google.gson.annotations.SerializedName

/**
 * The scanned vehicle QR code sent to the vehicle checks (GZM and Lublin).
 */
data class QrCodeBody(
    @SerializedName("QrCode") val qrCode: String
)
