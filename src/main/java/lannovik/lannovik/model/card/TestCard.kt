/*
 * Mutable Gson model of card details whose JSON keys differ from some property names, for example
 * transToken maps to transactionToken and cardNum to cardNumber.
 */
package lannovik.lannovik.model.card

import com.google.gson.annotations.SerializedName

data class TestCard(
        @SerializedName("transactionToken")
        var transToken: String,
        @SerializedName("cardNumber")
        var cardNum: String,
        @SerializedName("cardDate")
        var cardDate: String,
        @SerializedName("cvv")
        var cvv: String,
        @SerializedName("clientName")
        var clientName: String
)
