/*
 * Holds a payment status message in two languages, plus when to show it as a timestamp string or a
 * delay in seconds.
 */
package lannovik.lannovik.model.paymentsMethods

import com.google.gson.annotations.SerializedName

/**
 * visibleAfterSecond has no default, so every construction must supply it.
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
