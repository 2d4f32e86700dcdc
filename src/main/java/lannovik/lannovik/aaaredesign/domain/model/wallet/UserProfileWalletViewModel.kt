/*
 * Describes a user's wallet as read from JSON: the balance and its display text, an optional
 * blocked amount with its own text, and the list of amounts the user can pick for a charge.
 */
package lannovik.lannovik.aaaredesign.domain.model.wallet

import com.google.gson.annotations.SerializedName

data class UserProfileWalletViewModel(
    @SerializedName("Amount")
    val amount: Int,

    @SerializedName("AmountDisplayValue")
    val amountDisplayValue: String,

    @SerializedName("BlockedAmount")
    val blockedAmount: Int?,

    @SerializedName("BlockedAmountDisplayValue")
    val blockedAmountDisplayValue: String?,

    @SerializedName("PossibleValues")
    val possibleValues: List<ChargeValue>
)
