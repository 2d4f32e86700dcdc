/*
 * Holds a refund-eligibility answer that Gson reads from the JSON keys Title, Text and
 * IsRefundAllowed.
 */
package lannovik.lannovik.aaaredesign.domain.model.tickets

import com.google.gson.annotations.SerializedName

data class CheckTicketRefundAllowedResponse(
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("Text")
    val text: String = "",
    @SerializedName("IsRefundAllowed")
    val isRefundAllowed: Boolean
)
