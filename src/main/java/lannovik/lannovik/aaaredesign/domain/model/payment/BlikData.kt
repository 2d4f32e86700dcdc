package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

/**
 * The BLIK code the user typed, sent in CreatePaymentBody.blikData.
 */
data class BlikData(
    @SerializedName("Code")
    val blik_code: String?
)
