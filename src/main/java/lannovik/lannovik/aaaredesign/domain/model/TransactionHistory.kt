/*
 * Groups a list of TransactionPosition entries under one date, kept both as display text and as an
 * Int; every field may be null.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName

data class TransactionHistory(
    @SerializedName("DateDisplayValue")
    val dateDisplayValue: String? = null,
    @SerializedName("DateNumericOrderValue")
    val dateNumericOrderValue: Int? = null,
    @SerializedName("Positions")
    val position: List<TransactionPosition>? = null
)
