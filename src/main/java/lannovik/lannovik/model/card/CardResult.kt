/*
 * Gson model pairing an order identifier with its redirect URL.
 */
package lannovik.lannovik.model.card

import com.google.gson.annotations.SerializedName

data class CardResult(
        @SerializedName("orderId")
        val orderId: String,
        @SerializedName("redirectUrl")
        val redirectUrl: String
)
