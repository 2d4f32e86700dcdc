package lannovik.lannovik.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Body of the vehicle QR code checks (3.0/vehicle/check, 3.0/lublin/vehicle/check): the scanned
 * code, serialized as {"QrCode": code}.
 */
data class QrCodeBody(
    @SerializedName("QrCode")
    val qrCode: String
)
