/*
 * Holds a wallet balance, its display text and its possible charge values, with every field
 * nullable and given a default, and no blocked amount.
 */
package lannovik.lannovik.aaaredesign.domain.model.wallet

import com.google.gson.annotations.SerializedName

data class UserWalletInfo(
    @SerializedName("Amount")
    val amount: Int? = null,

    @SerializedName("AmountDisplayValue")
    val amountDisplayValue: String? = "",

    @SerializedName("PossibleValues")
    val possibleValues: List<ChargeValue>? = null
)
