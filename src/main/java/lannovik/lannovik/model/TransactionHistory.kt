/*
 * Groups transaction positions under one date, given both as display text and as an integer for
 * ordering.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

data class TransactionHistory(
        @SerializedName("DateDisplayValue")
        val dateDisplayValue: String? = null,

        @SerializedName("DateNumericOrderValue")
        val dateNumericOrderValue: Int? = null,

        @SerializedName("Positions")
        val position: List<TransactionPosition>? = null
)
