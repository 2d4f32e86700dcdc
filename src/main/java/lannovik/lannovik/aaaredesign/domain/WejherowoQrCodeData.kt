/*
 * Gson model carrying QR code data as one nullable string from QrCodeByteData.
 */
package lannovik.lannovik.aaaredesign.domain

import com.google.gson.annotations.SerializedName

data class WejherowoQrCodeData (
    @SerializedName("QrCodeByteData") val qrCodeByteData : String? = null
)
