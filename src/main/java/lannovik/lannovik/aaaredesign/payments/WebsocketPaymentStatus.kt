/*
 * Gson model of a websocket status message, read from the capitalized ExtOrderId and Status keys.
 */
package lannovik.lannovik.aaaredesign.payments

import com.google.gson.annotations.SerializedName

data class WebsocketPaymentStatus(
    @SerializedName("ExtOrderId") val extOrderId: String,
    @SerializedName("Status") val status: Int
)
