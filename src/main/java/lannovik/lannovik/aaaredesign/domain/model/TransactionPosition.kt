/*
 * Describes one entry of a transaction history as nullable, Gson-mapped fields: text for row
 * color, amount, name, city and status, plus an Int count and an order id.
 */
package lannovik.lannovik.aaaredesign.domain.model

import com.google.gson.annotations.SerializedName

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
