/*
 * Describes a wallet balance as a raw amount, its display text and a list of ChargeValue options,
 * each mapped to a JSON key by Gson.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class WalletInfo(
        @SerializedName("Amount") val amount: Int? = null,
        @SerializedName("AmountDisplayValue") val amountDisplayValue: String? = "",
        @SerializedName("PossibleValues") val possibleValues: List<ChargeValue>? = null
)
