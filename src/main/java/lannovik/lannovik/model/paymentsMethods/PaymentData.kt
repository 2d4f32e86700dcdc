/*
 * Gson body describing a ticket payment: the city payment config and method, the method type, the
 * ticket type and count, optional BlikData, and side and line numbers.
 */
package lannovik.lannovik.model.paymentsMethods

import com.google.gson.annotations.SerializedName

data class PaymentData(
    @SerializedName("PaymentCityConfigId") val paymentCityConfigId: Int? = -1,
    @SerializedName("PaymentMethodId") val paymentMethodId: String? = "",
    @SerializedName("PaymentMethodType") val paymentMethodType: Int? = -1,
    @SerializedName("TicketTypeId") val ticketTypeId: Int? = -1,
    @SerializedName("TicketCount") val ticketCount: Int? = 0,
    @SerializedName("BlikData") val blikData: BlikData? = null,
    @SerializedName("SideNumber") val sideNumber: String? = "",
    @SerializedName("LineNumber") val lineNumber: String? = ""
)
