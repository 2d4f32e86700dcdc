/*
 * Describes one row of transaction history as Gson-mapped fields, all nullable so absent JSON keys
 * leave null.
 */
package lannovik.lannovik.model

import com.google.gson.annotations.SerializedName

/**
 * Amount and row color are kept as strings, not parsed, and count is the only numeric field.
 */
data class TransactionPosition(
        @SerializedName("RowColor")
        val rowColor: String? = null,

        @SerializedName("AmountDisplayValue")
        val amountDisplayValue: String? = null,

        @SerializedName("Name")
        val name: String? = null,

        @SerializedName("CityName")
        val cityName: String? = null,

        @SerializedName("Count")
        val count: Int? = null,

        @SerializedName("Status")
        val status: String? = null,

        @SerializedName("OrderId")
        val orderId: String? = null
)
