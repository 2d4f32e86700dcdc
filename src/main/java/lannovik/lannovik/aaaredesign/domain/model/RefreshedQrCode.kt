/*
 * Maps the Gson response to a QR refresh: a success flag, a message, the new QR code and its
 * expiry as a raw string.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName

/**
 * isSuccess is nullable, so a JSON null stays distinct from false.
 */
data class RefreshedQrCode(@SerializedName("IsSuccess")
                     val isSuccess: Boolean? = false,

                     @SerializedName("Message")
                     val message: String? = null,

                     @SerializedName("ApiQrCodeValidTill")
                     val qrCodeValidTill: String? = null,

                     @SerializedName("QrCode")
                     val qrCode: String? = null)
