package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

/**
 * The Google Pay token, sent in CreatePaymentBody.nativeData.
 */
data class NativeData(
    @SerializedName("Token")
    val token: String?
)
