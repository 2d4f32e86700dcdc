/*
 * Holds a payment status message in two language variants, with when it becomes visible, mapped
 * from JSON keys by Gson.
 */
package lannovik.lannovik.aaaredesign.domain.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Only visibleAfterSecond has no default, so Kotlin callers must always pass it.
 */
data class PaymentStatusNotification(
    @SerializedName("VisibleAt")
    val visibleAt: String = "",

    @SerializedName("VisibleAfterSeconds")
    val visibleAfterSecond: Int,

    @SerializedName("Message")
    val message: String = "",

    @SerializedName("MessageEn")
    val messageEn: String = ""
)
