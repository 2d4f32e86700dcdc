/*
 * Describes one amount a user can pick for a charge, as an optional id, a numeric value and its
 * display text, read from capitalized JSON keys.
 */
package lannovik.lannovik.aaaredesign.domain.model.wallet

import com.google.gson.annotations.SerializedName

data class ChargeValue(
    @SerializedName("Id")
    val chargeValueId: Int? = null,

    @SerializedName("Amount")
    val amount: Int = 0,

    @SerializedName("AmountDisplayValue")
    val amountDisplayValue: String? = null
)
