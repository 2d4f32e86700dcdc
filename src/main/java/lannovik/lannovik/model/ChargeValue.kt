/*
 * Gson-mapped charge entry pairing an optional id with an integer amount and its display text.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class ChargeValue(
    @SerializedName("Id") val chargeValueId: Int? = null,
    @SerializedName("Amount") val amount: Int = 0,
    @SerializedName("AmountDisplayValue") val amountDisplayValue: String? = null
)
